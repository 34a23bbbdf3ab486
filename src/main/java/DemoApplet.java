/*
 * Runs the demo as an applet: start shows a loading image and launches a thread that builds three
 * effects and loops the music. About every 10 ms the thread then runs the current effect with the
 * milliseconds since that effect began, and flips the screen. The bump effect runs for 11 s, the
 * glass effect for 40 s, then the pacman effect until stop clears thr. If setup throws, a fallback
 * image is shown and the thread returns.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;

public class DemoApplet extends Applet implements Runnable
{
	PrimarySurface p = null;

	volatile Thread thr = null;

	public void paint( Graphics g )
	{
		if ( p != null )
			p.paint( g );
	}

	public void run()
	{
		long startTime = 0;
		long m = 0;

		// Effects read this shared static screen, so it must be set before any of them is
		// constructed.
		DemoFX.p = p;
		DemoFX[] fx = new DemoFX[10];

		try
		{
			fx[0] = new BumpFX( p.load( "gfx/1.jpg" ), p.load( "gfx/2.jpg" ) );
			fx[1] = new GlassFX( new ScrollSurface(p) );
			fx[2] = new Pac2FX( p.load( "gfx/2.jpg" ) );

			System.gc();

			this.getAudioClip( this.getCodeBase(), "musa.au" ).loop();
		}
		catch ( Exception ex )
		{
			fx[0] = null;
			fx[1] = null;
			fx[2] = null;
			System.gc();

			Surface s4 = p.load( "gfx/4.jpg" );
			p.clear();
			p.blt( s4, (p.getW()-s4.getW()) /2, (p.getH()-s4.getH()) /2 );
			p.flip();

			return;
		}


		startTime = System.currentTimeMillis();

		int j = 0;

		while ( thr != null )
		{
			m = System.currentTimeMillis() - startTime;

			fx[j].run( (int) m );

			if ( j == 0 && m > 11000 )
			{
				fx[0] = null;
				j++;
				startTime = System.currentTimeMillis();
			}
			else if ( j == 1 && m > 40000 )
			{
				fx[1] = null;
				j++;
				startTime = System.currentTimeMillis();
			}

			p.flip();

			try
			{
				Thread.sleep(10);
			}
			catch ( InterruptedException er ) { }
		}
	}

	public void start()
	{
		Dimension d = getSize();
		p = new PrimarySurface( d.width, d.height, this );

		Surface ss = p.load("gfx/3.jpg");
		p.clear();
		p.blt(ss, (p.getW()-ss.getW()) /2, (p.getH()-ss.getH()) /2);
		p.flip();

		thr = new Thread( this );
		thr.start();
	}

	public void stop()
	{
		thr = null;
	}

	// vähän ylimääräisen välkkymisen poistoa
	public void update( Graphics g )
	{
		this.paint( g );
	}
}
