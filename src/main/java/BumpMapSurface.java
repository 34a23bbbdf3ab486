/**
 * Lights a texture with a bump map. The constructor turns horizontal and vertical brightness
 * differences of a second image into per-pixel offsets, smooths them twice, and builds a 256×256
 * light spot and a multiply table. render() shifts each offset by the light set in setLight, reads
 * a light level from the spot, and scales each texture channel by it.
 */
public class BumpMapSurface extends Surface
{
	private int[] text = null;

	private int[] lumapx = null;
	private int[] lumapy = null;
	private int[] bumpmap = null;
	private int[] shade = null;

	private int cx1;
	private int cy1;

	public BumpMapSurface( Surface s, Surface ls )
	{
		super(s.getW(), s.getH());
		text = s.getBuffer();

		int[] src = ls.getBuffer();
		int a;
		int b;
		int i = 0;

		lumapx = new int[getW()*getH()];
		lumapy = new int[getW()*getH()];
		bumpmap = new int[256*256];
		shade = new int[256*256];

		// luodaan bumpmappi
		for ( b = 0; b < 256; b++ )
		{
			for ( a = 0; a < 256; a++ )
			{
				// This is a radial spot: 254 at the centre (a=b=128), falling by 2 per unit of
				// distance, and clamped to 0 beyond about radius 127.
				bumpmap[i++] = range(
					((int) ( 127.0 - Math.sqrt( (128-a)*(128-a) + (128-b)*(128-b) ) )) * 2,
						0, 255 );
			}
		}

		i = 0;

		// vaakasuorat reunat
		for ( a = 0; a < getW(); a++ )
		{
			lumapx[a+(getW()*(getH()-1))] = lumapy[a+(getW()*(getH()-1))] =
				lumapx[a] = lumapy[a] = 0;
		}

		// pystysuorat reunat
		for ( a = 0; a < getH(); a++ )
		{
			lumapx[(getW()*a)+(getW()-1)] = lumapy[(getW()*a)+(getW()-1)] =
				lumapx[getW()*a] = lumapy[getW()*a] = 0;
		}

		// itse kuva
		i = 0;
		for ( b = 1; b < getH()-1; b++ )
		{
			for ( a = 1; a < getW()-1; a++ )
			{
				i = a + b * getW();

				// Channel sums differ by at most ±765, so adding 128 and clamping keeps the offset
				// in 0..255; a flat area gives 128.
				lumapx[i] = range(
					diff(src[i], src[i+1])+128, 0, 255 );
				lumapy[i] = range(
					diff(src[i], src[i+getW()])+128, 0, 255 );
			}
		}

        smoothtbl( lumapx, getW(), getH() );
        smoothtbl( lumapy, getW(), getH() );
        smoothtbl( lumapx, getW(), getH() );
        smoothtbl( lumapy, getW(), getH() );

        i = 0;

		// varjot
		for ( b = 0; b < 256; b++ )
		{
			for ( a = 0; a < 256; a++ )
			{
				// Entry a+256*b is a*b/128, so light level 128 leaves channel b unchanged and 255
				// almost doubles it.
				shade[i++] = range( (a*b)/128, 0, 255 );
			}
		}
	}

	public BumpMapSurface( Surface s, Surface ls, Surface bs2 )
	{
        this( s, ls );
        int i;

		for ( i = 0; i < 256*256; i++ )
			bumpmap[i] = diff( bs2.getBuffer()[i], 0 )/3;
	}

	// luvun vertailu värikoordinaateille
	private static final int diff( int c1, int c2 )
	{
		return ((c1&0xFF)+((c1>>8)&0xFF)+((c1>>16)&0xFF)) -
			((c2&0xFF)+((c2>>8)&0xFF)+((c2>>16)&0xFF));
	}

	private static final int range( int a, int b, int c )
	{
		return ( a < b ? b : ( a > c ? c : a ) );
	}

	// pääjuttu
	public final void render()
	{
		// paikallisia muuttujia
		int h = getH();
		int w = getW();

		for ( int b = 0, i = 0; b < h-1; b++ )
		{
			for ( int a =0; a < w-1; a++, i++ )
			{
				// For example, a flat pixel (128) at a=200 with cx1=200 gives cx=128, the spot
				// centre; clamping keeps the index inside the table.
				int cx = range( lumapx[i] + a - cx1, 0, 255 );
				int cy = range( lumapy[i] + b - cy1, 0, 255 );
				int cc = bumpmap[ cx | (cy<<8) ];
				int c = text[ i ];

				// Each channel byte is moved into bits 8–15 to pick a shade row, with cc as the
				// column: blue is shifted up, green is used in place, and red is shifted down.
				buffer[i] = 0xFF000000 |
					shade[ (c << 8 ) &0xFF00 | cc ] |
					shade[ c &0xFF00 | cc ] << 8 |
					shade[ (c >> 8 ) &0xFF00 | cc ] << 16;
			}

			// The inner loop stops one column short, so this keeps i equal to a+b*w; the last row
			// and column are never written.
			i++;
		}
	}

	// asetetaan valo
	public void setLight( int x, int y )
	{
		cx1=x;
		cy1=y;
	}

	private static final void smoothtbl( int[] t, int w, int h)
	{
		int i, a, b;
		for (b = 1; b < h-1; b++)
        {
			for (a = 1; a < w-1; a++)
            {
				i = (a+b*w);
				// The average is taken in place, so the left and upper neighbours read here are
				// already smoothed.
				t[i] = (t[i+1]+
                        t[i-1]+
                        t[i+w]+
                        t[i-w]+
                        t[i])/5;
            }
        }
	}

}
