/**
 * Each frame slides the bump-map light sideways with elapsed time, renders it, and blits it to the
 * screen.
 */
public class BumpFX extends DemoFX
{
	BumpMapSurface bs = null;

	public BumpFX( Surface surf1, Surface surf2 )
	{
		bs = new BumpMapSurface( surf1, surf2 );
	}

	public void run( int m )
	{
		setLight( m );
		bs.render();
		p.blt( bs, 0, 0 );
	}

	protected void setLight( int m )
	{
		bs.setLight( m / 13 - 255, 120 );
	}
}
