/**
 * Fills a w×h buffer with a disc around the middle: pixels whose truncated distance exceeds out
 * get ca, the rest get cb. The second form paints black where the distance is in (in, out].
 * smooth() swaps in a blurred copy whose centre weight is 4 and each neighbour weight 1, over 8.
 */
public class DiscSurface extends Surface
{
	public DiscSurface(int w, int h, int out, int ca, int cb)
	{
		super(w, h);

		int b, a, i = 0;

		for (b = -getH() / 2; b < getH() / 2; b++)
		{
			for (a = -getW() / 2; a < getW() / 2; a++)
			{
				if ((int) (Math.sqrt( b * b + a * a)) > out)
				{
					buffer[i++] = ca;
				}
				else
				{
					buffer[i++] = cb;
				}
			}
		}
	}

	// kuten ensimmäinen, mutta ulkosäteen ja sisäsäteen väliin jää musta rengas
	public DiscSurface(int w, int h, int out, int in, int ca, int cb)
	{
		super(w, h);

		int b, a, i = 0, r;

		for (b = -getH() / 2; b < getH() / 2; b++)
		{
			for (a = -getW() / 2; a < getW() / 2; a++)
			{
				r = (int) (Math.sqrt(b * b + a * a));

				if (r > out)
				{
					buffer[i++] = ca;
				}
				else if (r > in)
				{
					buffer[i++] = 0xFF000000;
				}
				else
				{
					buffer[i++] = cb;
				}
			}
		}
	}

	final void smooth()
	{
		int[] n = new int[getW() * getH()];
		int a, d = getW() * getH();

		for (a = 0; a < getW() + 1; a++)
		{
			n[a] = buffer[a];
		}

		for (a = (getW() - 1) * (getH() - 1); a < d; a++)
		{
			n[a] = buffer[a];
		}

		for (a = getW() + 1; a < (getW() - 1) * (getH() - 1); a++)
		{
			// Clearing each channel's low three bits makes every channel sum a multiple of 8, so a
			// single >>3 divides all three exactly, and each result, at most 248, fits its byte.
			n[a] = (((buffer[a - getW()] & 0x00F8F8F8) + (buffer[a + getW()] & 0x00F8F8F8) +
				(buffer[a - 1] & 0x00F8F8F8) + (buffer[a + 1] & 0x00F8F8F8) + 4 *
				(buffer[a] & 0x00F8F8F8)) >> 3) | 0xFF000000;
		}

        buffer = n;
	}
}
