public abstract class DemoFX
{
	// The screen that every effect draws into; DemoApplet sets it before building the effects.
	static PrimarySurface p = null;

	/**
	 * m is the clock value; each effect works out its own positions from it.
	 */
	public abstract void run( int m );
}
