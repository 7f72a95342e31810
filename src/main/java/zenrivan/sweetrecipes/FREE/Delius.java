/*
 * A TextView that always draws in the Delius font loaded through FontCache, whatever typeface is
 * requested.
 */
package zenrivan.sweetrecipes.FREE;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Delius extends TextView
{
	public Delius(Context context)
	{
		super(context);
	}

	public Delius(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Delius(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setTypeface(Typeface tf)
	{
		// The layout editor preview skips the font lookup, so previews keep the default typeface.
		if (!this.isInEditMode())
		{
			super.setTypeface(FontCache.get("fonts/Delius.ttf",
					this.getContext()));
		}
	}
}
