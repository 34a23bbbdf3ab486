/**
 * render fills a disc of diameter w with PAC_FG on PAC_BG, but leaves out a mouth on the right
 * where the scaled angle from horizontal (0 to 108) is below l.
 */
public class PacmanSurface extends Surface
{
	static double PAC_KULMA = 1.7;

	public int PAC_FG = 0xFF00FF00;
	public int PAC_BG = 0xFF000000;

	public PacmanSurface()
	{
		super(8, 8);
	}

	public PacmanSurface(int w, int h)
	{
		super(w, h);
	}

	int getA(int a, int b)
	{
		if (a < 0) a = -a;
		if (b < 0) b = -b;

		return (
			(int) (128.0 * Math.atan2(b, a) * PAC_KULMA / Math.PI)
				);
	}

	int getD(int a, int b)
	{
		return (a * a + b * b);
	}

	void render(int delta)
	{
		int a, b, i = 0, l = 0;

		l = delta % 128;

		// Folding delta%128 into a triangle 0..64..0 opens and then closes the mouth.
		if (l > 64)
        {
			l = 128 - l;
        }

		for (b = -getH() / 2; b < getH() / 2; b++)
		{
			for (a = -getW() / 2; a < getW() / 2; a++)
			{
				buffer[i++] = (getD(a, b) < getW() * getW() / 4) &&
					   (a < 0 || getA(a, b) >= l) ? PAC_FG : PAC_BG;
			}
		}
	}
}
