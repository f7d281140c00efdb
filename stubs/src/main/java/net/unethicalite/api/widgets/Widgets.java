package net.unethicalite.api.widgets;

import java.util.EnumMap;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

// Stand-in of the game client API: the open widgets; a closed one is absent.
public class Widgets {
    public static final Map<WidgetInfo, Widget> open = new EnumMap<>(WidgetInfo.class);

    public static Widget get(WidgetInfo info) {
        return open.get(info);
    }
}
