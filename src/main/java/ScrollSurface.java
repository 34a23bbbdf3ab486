/**
 * Stacks thirteen images, 244 rows apart, in a 320×3172 strip on white.
 */
public class ScrollSurface extends Surface
{
	public ScrollSurface(PrimarySurface s)
	{
		super(320, 3172);

		clear(0xFFFFFFFF);

		for (int a = 0; a < 13; a++)
		{
			blt(s.load(
				"gfx/0" + (10 + a) + ".jpg"),
				0, a * 244);
		}
	}
}
