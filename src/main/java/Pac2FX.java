/**
 * Pre-renders 16 pacman frames with mouth phase bb*bb/2. Each frame draws ten pills on white, then
 * overlays a pacman frame that changes every 40 ms and slides right 1 px per 10 ms, starting off
 * the left edge. This layer is then multiplied with the background.
 */
public class Pac2FX extends DemoFX
{
	PacmanSurface[] seq = null;
	LayeredSurface ls = null;
	Surface fg = null;
	DiscSurface pill = null;
	Surface bg = null;

	public Pac2FX(Surface b)
	{
		bg = b;

		seq = new PacmanSurface[16];
		for (int bb = 0; bb < seq.length; bb++)
		{
			seq[bb] = new PacmanSurface(150, 150);
			seq[bb].PAC_FG = 0xFF00FF00;
			seq[bb].PAC_BG = 0xFFFFFFFF;
			seq[bb].render(bb * bb / 2);
		}

		pill = new DiscSurface(20, 20, 6, -1, 0xFF00FF00);
		fg = new Surface(p.getW(), p.getH());
		ls = new LayeredSurface(bg, fg);

	}

	public void run(int dt)
	{
		fg.clear(0xFFFFFFFF);

		for (int a = 0; a < 10; a++)
		{
			fg.blt(pill, a * fg.getW() / 10,
				seq[0].getH() / 2 - pill.getH() / 2);
		}

		fg.blt_scc(seq[(
			dt / 40) % seq.length],
			(dt / 10) % (p.getW() + seq[0].getW()) -
				seq[0].getW(), 0, 0xFFFFFFFF);

		ls.renderMul();
		p.blt(ls, 0, 0);
	}
}
