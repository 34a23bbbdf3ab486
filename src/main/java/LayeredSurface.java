/**
 * Combines two same-sized layers pixel by pixel into its own buffer, which is sized from the first
 * layer: renderAdd adds channels with saturation, and renderMul and renderMul2 multiply them at
 * reduced precision.
 */
public class LayeredSurface extends Surface
{
	Surface l1 = null;
	Surface l2 = null;

	public LayeredSurface(Surface l1, Surface l2)
	{
		super(l1.getW(), l1.getH());

		this.l1 = l1;
		this.l2 = l2;
	}

	public void renderAdd()
	{
		int n = getW() * getH();
		int[] l1buf = l1.getBuffer();

		int[] l2buf = l2.getBuffer();
		int a, b, c, d;

		for (int i = 0; i < n; i++)
		{
			a = l1buf[i];
			b = l2buf[i];

			c = ((a >> 16) & 0xFF) + ((b >> 16) & 0xFF);
			d = ((a >> 8) & 0xFF) + ((b >> 8) & 0xFF);
			a = (a & 0x000000FF) + (b & 0xFF);

			buffer[i] = ((c > 255 ? 255 : c) << 16) |
				((d > 255 ? 255 : d) << 8) | (a > 255 ? 255 : a) | 0xFF000000;
		}
	}

	// parempia ainakin jos pidetään kiinni 8-bittisestä mustavalkokuvasta
	public void renderMul()
	{
		int n = getW() * getH();
		int[] l1buf = l1.getBuffer();
		int[] l2buf = l2.getBuffer();
		int a, b;

		for (int i = 0; i < n; i++)
		{
			a = l1buf[i];
			b = l2buf[i];

			// Only the top four bits of each channel are multiplied, so a product is at most
			// 15*15=225 and needs no clamp; for example, 0xFF times 0x80 gives 15*8=120.
			buffer[i] =
				(((a >> 20) & 0xF) * ((b >> 20) & 0xF) << 16) |
				(((a >> 12) & 0xF) * ((b >> 12) & 0xF) << 8 ) |
				(((a >> 4) & 0xF) * ((b >> 4) & 0xF)) |
				0xFF000000;
		}
	}

	// parempia ainakin jos pidetään kiinni 8-bittisestä mustavalkokuvasta
	public void renderMul2()
	{
		int n = getW() * getH();
		int[] l1buf = l1.getBuffer();
		int[] l2buf = l2.getBuffer();
		int a, b, c, d;

		for (int i = 0; i < n; i++)
		{
			a = l1buf[i];
			b = l2buf[i];

			// Five-bit channels give products up to 961, hence the clamp; two channels of 0x80 (16
			// each) give 256, which is clamped to 255.
			c = ((a >> 19) & 0x1F) * ((b >> 19) & 0x1F);
			if (c > 255) c = 255;
			d = c << 16;
			c = ((a >> 11) & 0x1F) * ((b >> 11) & 0x1F);
			if (c > 255) c = 255;
			d |= c << 8;
			c = ((a >> 3) & 0x1F) * ((b >> 3) & 0x1F);
			if (c > 255) c = 255;
			d |= c;

			buffer[i] = d | 0xFF000000;
		}
	}
}
