/*
 * Declares a property that adds nothing to Property and only passes its context and panel to the
 * superclass.
 */
package photo.engine.blink;

import android.content.Context;

public class ColorLookupProperty extends Property {
    public ColorLookupProperty(Context context, PropertyPanel panel) {
        super(context, panel);
    }
}
