/*
 * Packs several unrelated holders into one class whose data, extra and state fields mean different
 * things per kind. Kind 7 is a path stack: data holds frames, extra their int indices, state the
 * top index, and buildPath renders them as a $-rooted path while grow enlarges both arrays. Kind 4
 * shortens stack traces to state elements with its filters and a trim buffer, and kind 2 exports
 * the object in data as bytes. parseColor builds kind-1 colors from a selector or gradient XML
 * resource; configureTab reads extra as a Context and state as the selected tab.
 */
package app.background2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.attrs.Styleables;
import app.buffers.TraceBuffer;
import checks.NullChecks;
import app.colorstate.ColorStateListInflater;
import app.config.Policy;
import app.context.ContextColorCompat;
import app.context.ContextDrawables;
import app.core.ConfigAdapter;
import app.core.Collector;
import app.core.Initializer;
import app.core.Meta;
import app.core.ObjectSource;
import app.core.Writer;
import app.data.entity.AnalyticsParam;
import app.gate.AttributeReader;
import app.io.Settings;
import app.profile.Placeholder;
import app.serial.Encoder;
import app.tabs.TabConfigurator;
import app.tabs.TabViewHolder;
import app.tasks.Scheduler;
import app.tasks3.Options;
import app.trace.StackTraceFilter;
import app.tree.Node;
import app.tree.NodeType;

/**
 * Holder whose fields are interpreted according to {@code kind}.
 */
public final class MultiTypeHolder implements StackTraceFilter, TabConfigurator {
    /**
     * None of the accessors check kind before casting data, extra or state, so calling one on the
     * wrong kind throws ClassCastException.
     */
    public final int kind;
    public Object data;
    public Object extra;
    public int state;

    public MultiTypeHolder(int kind) {
        this.kind = kind;
        // Every kind except 7 gets an eight-slot array and state 0, and extra stays null for them.
        if (kind != 7) {
            data = new Object[8];
            state = 0;
            return;
        }
        data = new Object[8];
        // Path tracking: every slot starts without an index.
        int[] indices = new int[8];
        for (int i = 0; i < 8; i++) {
            indices[i] = -1;
        }
        extra = indices;
        // A state of -1 marks an empty stack, so buildPath then yields just $.
        state = -1;
    }

    /**
     * Kind 2 keeps the exported object in data and fresh Options in extra for exportLogBytes;
     * state keeps the caller's value.
     */
    public MultiTypeHolder(androidx.appcompat.widget.w_2 analyticsCollectorImpl, int s) {
        this.kind = 2;
        extra = new Options();
        data = analyticsCollectorImpl;
        Initializer.init();
        state = s;
    }

    /**
     * Builds any kind directly; parseColor uses kind 1 with data a Shader or null and extra a
     * ColorStateList or null.
     */
    public MultiTypeHolder(Object data, Object extra, int state, int kind) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
        this.state = state;
    }

    /**
     * Kind 0 keeps the scheduler in extra and a fresh plain Object in data.
     */
    public MultiTypeHolder(Scheduler threadFactory) {
        this.kind = 0;
        data = new Object();
        extra = threadFactory;
        state = 0;
    }

    /**
     * Kind 4 caps traces at 1024 elements, the same number passed as the first argument of its
     * TraceBuffer.
     */
    public MultiTypeHolder(StackTraceFilter[] filters) {
        this.kind = 4;
        state = 1024;
        data = filters;
        extra = new TraceBuffer(1024, 1);
    }

    /**
     * Reads the first element of an XML color resource. A selector yields a holder with the
     * ColorStateList in extra and its default color in state, and a gradient yields a holder with
     * a Shader in data. Any other tag, or a document with no element, throws
     * XmlPullParserException.
     */
    public static MultiTypeHolder parseColor(Resources r, int colorRes, Resources. Theme theme) throws IOException, XmlPullParserException {
        final XmlResourceParser parser = r.getXml(colorRes);
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips everything before the first start tag, stopping early at the end of the document
        // so an empty resource cannot loop forever.
        while ((type=parser.next())!=XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {}

        if (type!=XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();
        switch (name) {
            case "selector":{
                ColorStateList stateList = ColorStateListInflater.inflate(r, parser, attrs, theme);
                return new MultiTypeHolder(null, stateList, stateList.getDefaultColor(),1);
            }
            case "gradient": {
                final Shader shader;
                // The parser has not moved since name was read, so this reads gradient again.
                final String gradientName = parser.getName();
                if (gradientName.equals("gradient")) {
                    final TypedArray a = AttributeReader.obtain(r, theme, attrs, Styleables.GRADIENT);
                    float startX = AttributeReader.getFloat(a, parser, "startX", 8, 0);
                    float startY = AttributeReader.getFloat(a, parser, "startY", 9, 0);
                    float endX = AttributeReader.getFloat(a, parser, "endX", 10, 0);
                    float endY = AttributeReader.getFloat(a, parser, "endY", 11, 0);
                    float centerX = AttributeReader.getFloat(a, parser, "centerX", 3, 0);
                    float centerY = AttributeReader.getFloat(a, parser, "centerY", 4, 0);
                    int type2 = AttributeReader.getInt(a,parser, "type", 2, 0);
                    // Each color is read only when the tag names it, so a missing startColor or
                    // endColor becomes 0, transparent black.
                    int startColor = AttributeReader.hasAttribute(parser, "startColor")?
                            a.getColor(0,0) : 0;

                    // hasCenterColor decides between a three-color and a two-color gradient when
                    // no item children are present.
                    boolean hasCenterColor = AttributeReader.hasAttribute(parser, "centerColor");
                    int centerColor = AttributeReader.hasAttribute(parser, "centerColor")?
                            a.getColor(7,0) : 0;

                    int endColor = AttributeReader.hasAttribute(parser, "endColor")?
                            a.getColor(1,0) : 0;

                    int tileMode = AttributeReader.getInt(a,parser, "tileMode", 6, 0);
                    float gradientRadius = AttributeReader.getFloat(a, parser, "gradientRadius", 5, 0);
                    a.recycle();

                    // Now parse child nodes.
                    final int innerDepth = parser.getDepth() + 1;
                    int depth;
                    AnalyticsParam multiColors = null;

                    ArrayList<Float> offsets = new ArrayList<>(20);
                    ArrayList<Integer> colors = new ArrayList<>(20);
                    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                        depth = parser.getDepth();
                        if (depth < innerDepth && (type == XmlPullParser.END_TAG)) {
                            break;
                        }
                        if (type != XmlPullParser.START_TAG || depth > innerDepth || !(parser.getName().equals("item"))) {
                            continue;
                        }
                        final TypedArray ta = AttributeReader.obtain(r, theme, attrs, Styleables.COLOR_ITEM);
                        final boolean hasColor = ta.hasValue(0);
                        final boolean hasOffset = ta.hasValue(1);
                        // Every item needs both a color and an offset; an item missing either
                        // aborts the whole parse.
                        if (hasColor && hasOffset) {
                            final int color = ta.getColor(0, 0);
                            final float offset = ta.getFloat(1, 0f);
                            ta.recycle();
                            colors.add(color);
                            offsets.add(offset);
                        } else {
                            throw new XmlPullParserException(parser.getPositionDescription()
                                    + ": <item> tag requires a 'color' attribute and a 'offset' "
                                    + "attribute!");
                        }
                    }
                    // When any items exist, their colors and offsets replace the start, center and
                    // end colors entirely.
                    if (colors.size() > 0) {
                        multiColors = new AnalyticsParam(colors, offsets);
                    }
                    if (multiColors == null) {
                        if (hasCenterColor) {
                            multiColors = new AnalyticsParam(startColor, centerColor, endColor);
                        } else {
                            multiColors = new AnalyticsParam(startColor, endColor);
                        }
                    }
                    switch (type2) {
                        case 1 -> {
                            // A radial gradient needs a positive radius, so leaving gradientRadius
                            // at its default of 0 throws.
                            if (gradientRadius <= 0){
                                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' "
                                        + "attribute with radial type");
                            }
                            // tileMode 1 maps to REPEAT, 2 to MIRROR and any other value to CLAMP;
                            // the linear case below uses the same mapping.
                            shader = new RadialGradient(
                                    centerX,
                                    centerY,
                                    gradientRadius,
                                    (int[]) multiColors.first, (float[]) multiColors.second,
                                    tileMode != 1 ?
                                            tileMode != 2 ?
                                                    Shader.TileMode.CLAMP :
                                                    Shader.TileMode.MIRROR:
                                            Shader.TileMode.REPEAT);
                        }
                        // A sweep gradient uses only the center and the colors, and ignores start,
                        // end, radius and tile mode.
                        case 2 -> shader = new SweepGradient(centerX, centerY, (int[]) multiColors.first, (float[]) multiColors.second);
                        // Any type other than 1 or 2, including the default 0, gives a linear
                        // gradient.
                        default ->
                                shader = new LinearGradient(startX, startY, endX, endY,
                                        (int[]) multiColors.first, (float[]) multiColors.second,
                                        tileMode != 1 ?
                                                tileMode != 2 ?
                                                        Shader.TileMode.CLAMP :
                                                        Shader.TileMode.MIRROR:
                                                Shader.TileMode.REPEAT);
                    }

                } else {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
                }
                // A gradient holder has no ColorStateList, so isStateful2 is false for it and its
                // state stays 0.
                return new MultiTypeHolder(shader, null,0,1);
            }
            default: throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void configureTab(TabViewHolder holder, int position) {
        // Reads extra as the Context and state as the selected position. titles has two entries,
        // so a position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        Context context = (Context) extra;
        String[] titles = new String[2];
        titles[0] = context.getString(R.string.app_usage);
        titles[1] = context.getString(R.string.time_saved);
        // The tab view is inflated with no parent, so it is not attached until the caller places
        // holder.view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_statistics, null);
        ((TextView) view.findViewById(R.id.tabTitle)).setText(titles[position]);
        holder.view = view;
        // Resets any decorator already on the holder once the new view is in place.
        if (holder.decorator != null) {
            holder.decorator.reset();
        }

        View tabView = holder.view;
        if (tabView != null) {
            final TextView view1 = tabView.findViewById(R.id.tabTitle);
            LinearLayout tabLayout = tabView.findViewById(R.id.layout);
            // The tab whose position equals state gets the accent text and the rounded background.
            // With state 1, for example, position 0 gets secondary text on a transparent
            // background.
            int textColor = position == state ? R.color.brandAccent : R.color.textColorSecondary;
            int background = position == state ? R.drawable.bg_tertiary_rounded_corners : R.drawable.transparent;

            view1.setTextColor(ContextColorCompat.getColor((Context)extra, textColor));
            tabLayout.setBackground(ContextDrawables.getDrawable((Context)extra, background));
        }
    }

    /** {@inheritDoc} */
    @Override
    public final StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace) {
        // state is the length limit; traces at or below it come back unchanged, without running
        // any filter.
        if (stackTrace.length <= state) {
            return stackTrace;
        }

        StackTraceFilter[] stackTraceFilters = (StackTraceFilter[]) data;
        StackTraceElement[] filtered = stackTrace;
        // Try each filter on the original trace until one is short enough
        for (StackTraceFilter filter: stackTraceFilters) {
            if (filtered.length <= state) {
                break;
            }
            filtered = filter.filterStackTrace(stackTrace);
        }

        // Trim to max length
        if (filtered.length > state) {
            // If no filter brings the trace under the limit, or the filter array is empty, the
            // last result (or the original trace) is cut down by the TraceBuffer.
            filtered = ((TraceBuffer)extra).trim(filtered);
        }

        return filtered;
    }

    /**
     * Walks slots 0 through state inclusive. An array node adds [index] unless its index is -1,
     * and any other node adds .key looked up from a non-negative key index. Any other value except
     * Placeholder.UNSET adds ['value']. An object node with key index 0 whose key is a, followed
     * by an array node at index 2, gives $.a[2].
     */
    public final String buildPath() {
        StringBuilder builder = new StringBuilder("$");
        for (int i2 = 0, sz = state; i2 <= sz; i2++) {
            final Object obj = ((Object[])data)[i2];
            if (obj instanceof Node) {
                if (NullChecks.areEqual( ((Node)obj).getType(), NodeType.ARRAY) ) {
                    final int number = ((int[])extra)[i2];
                    if (number != -1) builder.append("[").append(number).append("]");
                } else {
                    final int key = ((int[])extra)[i2];
                    if (key >= 0) {
                        final Object key2 = ((Node)obj).getKey(key);
                        builder.append(".").append(key2);
                    }
                }
            } else if (obj != Placeholder.UNSET) {
                builder.append("['").append(obj).append("']");
            }
        }
        String result = builder.toString();
        NullChecks.checkValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }


    /**
     * True only for a selector holder: data holds no Shader and extra holds a ColorStateList that
     * varies by state.
     */
    public final boolean isStateful2() {
        ColorStateList colorStateList;
        return ((Shader) this.data) == null && (colorStateList = (ColorStateList)this.extra) != null
                && colorStateList.isStateful();
    }

    /**
     * Looks up the color for the given states, falling back to the list's default color, and
     * stores it in state. It returns true only when the color changed, so a second call with the
     * same states returns false.
     */
    public final boolean updateColorForState(int[] stateSet) {
        if (this.isStateful2()) {
            final ColorStateList colorStateList = (ColorStateList)this.extra;
            final int color = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
            if (color != this.state) {
                this.state = color;
                return true;
            }
        }
        return false;
    }
    /**
     * The new length is twice state, so state 8 gives 16 slots. Both arrays are copied to the same
     * length so frames and indices stay aligned. The new int slots are 0, not the -1 the
     * constructor uses for no index.
     */
    public final void grow(){
        final int PENALTY_TABLE_SIZE = state * 2;
        final Object[] itemPenaltyTable = Arrays.copyOf((Object [])data, PENALTY_TABLE_SIZE);
        NullChecks.checkValue(itemPenaltyTable, "copyOf(this, newSize)");
        data = itemPenaltyTable;
        final int[] unmatchedCountTable = Arrays.copyOf((int[])extra, PENALTY_TABLE_SIZE);
        NullChecks.checkValue(unmatchedCountTable, "copyOf(this, newSize)");
        extra = unmatchedCountTable;
    }

    /**
     * Format 0 turns on compact options and encodes with strict settings to UTF-8 text bytes. Any
     * other format streams the object through a Writer built from the collector's maps. Both paths
     * set sorted to false on the options and install a ConfigAdapter over them on data's F first.
     */
    public final byte[] exportLogBytes(int format){
        ((Options)extra).compact = format==0;
        ((Options)extra).sorted = Boolean.FALSE;
        ((androidx.appcompat.widget.w_2)data).F = new ConfigAdapter((Options)extra);
        try {
            Initializer.init();
            final Policy policy = Policy.DEFAULT;
            if(format == 0) {
                final ObjectSource source = new ObjectSource((androidx.appcompat.widget.w_2) data);
                Settings settingsObject = new Settings();
                policy.apply(settingsObject);
                settingsObject.strict = true;
                final Encoder analyticsEncoder = new Encoder(settingsObject, 25);
                return analyticsEncoder.encode(source).getBytes("utf-8");
            } else {
                final ObjectSource source = new ObjectSource((androidx.appcompat.widget.w_2) data);
                final Collector analyticsCollector = new Collector();
                policy.apply(analyticsCollector);
                // Copies the collector's string and number maps, so the Writer works on its own
                // HashMaps.
                HashMap resourceLocator = new HashMap<>(analyticsCollector.strings);
                HashMap numberCounts = new HashMap<>(analyticsCollector.numbers);
                Meta analyticsMetadata = analyticsCollector.meta;
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();

                try{
                    new Writer(stream, resourceLocator, numberCounts, analyticsMetadata).write(source);
                } catch (IOException ignore) { }
                return stream.toByteArray();

            }
        } catch (UnsupportedEncodingException e) {
            // Wraps the checked encoding exception from getBytes in an unchecked one, so callers
            // need not declare it.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }


    }

    @Override
    public final String toString() {
        // Kind 7 prints its path; every other kind uses Object's default string.
        switch (this.kind){
            case 7 ->{
                return buildPath();
            }
            default -> {
                return super.toString();
            }
        }
    }

}
