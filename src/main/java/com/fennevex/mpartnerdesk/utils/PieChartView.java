/*
 * Draws a pie chart from a JSON array whose entries carry KEY, VALUE and COLOR strings, and fills
 * a separate TableLayout with a matching legend. The constructor builds the legend once. Every
 * onDraw call re-parses the array into ChartDataBean slices through loadData, converts each value
 * into its share of 360 degrees, and draws the slices clockwise from the top of a size-by-size
 * square, each filled and then outlined in black. Legend and slices parse the same array
 * separately, so an entry that fails to parse ends both loops at that point.
 */
package com.fennevex.mpartnerdesk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ChartDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PieChartView extends View
{

    /**
     * Rebuilt from dataArray on every draw, so changes made to it from outside are overwritten
     * before the next frame.
     */
    public ArrayList<ChartDataBean> chartData = new ArrayList<ChartDataBean>();
    private Context context;
    /**
     * Each entry needs KEY, VALUE as float text, and COLOR as a string that Color.parseColor
     * accepts.
     */
    private JSONArray dataArray;
    private boolean animate = false;

    private TableLayout legendTable;

    /**
     * Side length in pixels of the square the arcs are scaled to; the arcs are drawn from the
     * canvas origin.
     */
    public int size;

    public PieChartView(Context context, TableLayout legendTable, JSONArray jArr, int size,
                        boolean animate) {
        super( context );
        this.context = context;
        this.legendTable = legendTable;

        this.dataArray = jArr;
        this.size = size;

        this.animate = animate;

        // The legend is built here only; onDraw never touches its rows, so the legend reflects the
        // array as passed in.
        buildLegend();
    }

    private void loadData() {

        String key = "";
        float value = 0;
        int color = 0;

        // Clearing first keeps repeated draws from appending the same slices again.
        chartData.clear();

        try {
            if( dataArray.length() > 0 ) {

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jObj = dataArray.getJSONObject( i );
                    key = jObj.getString( "KEY" );

                    String val = jObj.getString( "VALUE" );
                    value = Float.parseFloat( val );

                    ChartDataBean cData = new ChartDataBean( context );
                    color = Color.parseColor( jObj.getString( "COLOR" ) );
                    cData.setValuationColor( color );
                    cData.setValue( value );
                    cData.setName( key );
                    chartData.add( cData );
                }
            }
        }
        catch (Exception e1) {
            // A bad entry ends the loop; slices parsed before it stay in chartData and are still
            // drawn.
            e1.printStackTrace();
        }

        legendTable.setVisibility( View.VISIBLE );

        // Degrees are computed only after every entry is read, since each share needs the full
        // total: values 25 and 75 give a total of 100 and sweeps of 90 and 270 degrees.
        float total = sumValues();

        for (ChartDataBean valuePart : chartData) {
            valuePart.setSectionDegrees( toDegrees( valuePart.getValue(), total ) );

        }
    }

    private void buildLegend() {
        String key = "";
        float value = 0;
        int color = 0;

        // Starts from an empty table so no rows from earlier content remain.
        legendTable.removeAllViews();

        try {
            if( dataArray.length() > 0 ) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jObj = dataArray.getJSONObject( i );
                    key = jObj.getString( "KEY" );
                    String val = jObj.getString( "VALUE" );
                    value = Float.parseFloat( val );

                    TableRow mTableRow = new TableRow( context );
                    mTableRow.setGravity( Gravity.CENTER_VERTICAL );

                    mTableRow.setLayoutParams( new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 10f ) );

                    //First Area - Colour
                    View colour = new View( context );
                    // Fixed-size square cell with zero weight, so the circle swatch keeps its size
                    // while the text cells, each weighted 10, share the remaining width.
                    colour.setLayoutParams( new TableRow.LayoutParams(
                            context.getResources().getDimensionPixelSize( R.dimen.chartListIconSize ),
                            context.getResources().getDimensionPixelSize( R.dimen.chartListIconSize ), 0f ) );

                    mTableRow.setPadding( 0, 0, 0, 5 );

                    ShapeDrawable circle = new ShapeDrawable();
                    circle.setShape( new OvalShape() );
                    int channelColor = Color.parseColor( jObj.getString( "COLOR" ) );
                    circle.getPaint().setColor( channelColor );
                    colour.setBackgroundDrawable( circle );

                    //Second Area - Name
                    TextView contName = new TextView( context );
                    contName.setLayoutParams( new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 10f ) );
                    contName.setPadding( 10, 0, 0, 0 );

                    String channelVal = key;
                    contName.setText( channelVal + "" );
                    contName.setTextColor( Color.BLACK );

                    contName.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimensionPixelSize( R.dimen.allCardViewValueFS ) );

                    contName.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );

                    //Third Area - Seperator
                    TextView contSeperator = new TextView( context );
                    contSeperator.setLayoutParams( new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 10f ) );
                    contSeperator.setText( " : " );
                    contSeperator.setTextColor( Color.BLACK );
                    contSeperator
                            .setTextSize( TypedValue.COMPLEX_UNIT_PX,
                                    context.getResources()
                                            .getDimensionPixelSize( R.dimen.allCardViewValueFS ) );
                    contSeperator.setGravity( Gravity.CENTER );

                    //Fourth  Area - Value
                    TextView contVal = new TextView( context );
                    contVal.setLayoutParams( new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 10f ) );
                    contVal.setPadding( 0, 0, 0, 0 );

                    // Shows the raw VALUE with at most two decimals and a percent sign, not the
                    // computed slice share; 12.5 gives "12.5 %" and 40 gives "40 %".
                    String finalChannelValue = new DecimalFormat( "##.##" ).format( value ) + " %";

                    contVal.setText( finalChannelValue );
                    contVal.setTextColor( Color.BLACK );
                    contVal.setTextSize( TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimensionPixelSize( R.dimen.allCardViewValueFS ) );
                    contVal.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );

                    //add the four views to the row
                    mTableRow.addView( colour );
                    mTableRow.addView( contName );
                    mTableRow.addView( contSeperator );
                    mTableRow.addView( contVal );

                    this.legendTable.addView( mTableRow );
                }
            } else {
                legendTable.removeAllViews();
            }
        }
        catch (Exception e) {
            // Parse errors are only logged; rows added before the failing entry remain, and the
            // table is still made visible below.
            Log.e( "", "Catch in paichart " );
        }
        this.legendTable.setVisibility( View.VISIBLE );
    }

    /**
     * Float sum of all slice values, used as the denominator in toDegrees.
     */
    private float sumValues() {
        float sumValues = 0;

        for (ChartDataBean valuePart : chartData) {
            sumValues += valuePart.getValue();
        }
        return sumValues;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint p = new Paint();

        // Re-parses the JSON on every frame, so slices, colors and angles match dataArray.
        loadData();

        // Android arc angles run clockwise from three o'clock, so 270 starts the first slice at
        // twelve o'clock.
        float degreeStart = 270;
        int size = this.size;

        for (ChartDataBean valuePart : chartData) {
            // Fill settings are reset at the top of each pass because the same Paint was switched
            // to a black stroke for the previous slice's border.
            p.setAntiAlias( true );
            p.setStyle( Paint.Style.FILL );
            p.setColor( valuePart.getValuationColor() );
            p.setTextAlign( Paint.Align.CENTER );
            p.setTextSize( 25 );

            ArcShape as = new ArcShape( degreeStart, valuePart.getSectionDegrees() );

            as.resize( size, size );
            as.draw( canvas, p );

            // Records where each slice begins and hands the start and sweep to setFinalDegree, so
            // the bean carries its angular range.
            valuePart.setInitialDegrees( degreeStart );
            valuePart.setFinalDegree( valuePart.getInitialDegree(), valuePart.getSectionDegrees() );

            // to draw the border
            p.setAntiAlias( true );
            p.setStrokeWidth( 0.1f );//change if you want to increase the size border line
            p.setColor( Color.BLACK );//change if you want to change border color
            p.setStyle( Paint.Style.STROKE );//to set the stroke of paint

            // The border uses the same start and sweep, so the outline traces exactly the filled
            // arc.
            ArcShape ad = new ArcShape( degreeStart, valuePart.getSectionDegrees() );

            ad.resize( size, size );
            ad.draw( canvas, p );

            // The next slice starts where this one ends: with sweeps of 90 and 270, the starts are
            // 270 and then 360.
            degreeStart = degreeStart + valuePart.getSectionDegrees();

        }
    }

    /**
     * Converts a value to its share of a full circle: 30 out of a total of 120 gives 30 * 360 /
     * 120 = 90 degrees.
     */
    private float toDegrees(float val, float total) {
        return val * 360f / total;
    }

}
