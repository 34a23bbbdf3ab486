/**
 * Each frame scrolls a window of the tall background image up and back down. It draws five rings
 * on white that orbit the centre at a changing radius, then multiplies the two layers onto the
 * screen.
 */
public class GlassFX extends DemoFX
{
	DiscSurface[] d = null;
	Surface bg = null;
	LayeredSurface ls = null;

	Surface surf = null;
	Surface bbg = null;

	public GlassFX(Surface b)
	{
		d = new DiscSurface[7];

		d[0] = new DiscSurface(150, 150, 70, 65, -1, 0xFFFFFF80 );
		d[1] = new DiscSurface(150, 150, 70, 65, -1, 0xFFFF80FF );
		d[2] = new DiscSurface(150, 150, 70, 65, -1, 0xFFFF8080 );
		d[3] = new DiscSurface(150, 150, 70, 65, -1, 0xFF80FFFF );
		d[4] = new DiscSurface(150, 150, 70, 65, -1, 0xFF80FF80 );
		d[5] = new DiscSurface(150, 150, 70, 65, -1, 0xFF8080FF );
		d[6] = new DiscSurface(150, 150, 70, 65, -1, 0xFF808080 );

		bbg = b;

		surf = new Surface(p.getW(), p.getH());

		bg = new Surface(p.getW(), p.getH());
		ls = new LayeredSurface(bg, surf);
	}

	public void run(int dt)
	{
		int a, b, j;
		double	r;
		// The offset ping-pongs: with 100 rows of slack, dt/6 cycles through 0..199, and values
		// above 100 are mirrored, so t climbs to 100 and returns to 0.
		int t = dt/6 % (2 * (bbg.getH() - bg.getH()));

		if (t > bbg.getH() - bg.getH())
        {
			t = 2 * (bbg.getH() - bg.getH()) - t;
        }

		try
		{
			bg.blt(bbg, 0, 0, 0, t);
		}
		catch (Exception ex)
		{
		}

		surf.clear(0xFFFFFFFF);

		for (b = 0, a = 0, j = 0; b < 5; b++)
		{
			r = Math.sin(dt * 0.0011) * Math.cos(dt * 0.002) *
					(surf.getW() - d[b].getW()) + d[b].getW();

			a = (int) (
					Math.sin(dt * 0.004f + b *  Math.PI * 2.0 / 5) * r)
					+ surf.getW() / 2 - d[b].getW() / 2;

			j = (int) (
					Math.cos(dt * 0.004f + b *  Math.PI * 2.0 / 5) * r)
					+ surf.getH() / 2 - d[b].getH() / 2;

			surf.blt_scc(
				d[b % d.length], a, j, 0xFFFFFFFF );
		}

		ls.renderMul();
		p.blt(ls, 0, 0);
	}
}
