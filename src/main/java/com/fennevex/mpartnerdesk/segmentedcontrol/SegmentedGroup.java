/*
 * Styles a RadioGroup's child buttons as joined segments: each child gets a text-color state list
 * and a checked/unchecked background rounded only at the outer ends of the row or column. Colors,
 * stroke width and corner radius start from resource defaults, which the two-argument constructor
 * may override from XML attributes; CornerHelper is then built from the final radius.
 * refreshChildren styles each child through styleButton and pulls every child but the last back by
 * the stroke width so neighbouring borders overlap. Within this class it runs after XML inflation
 * and from both color setters.
 */
package com.fennevex.mpartnerdesk.segmentedcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.Styleable;

public class SegmentedGroup extends RadioGroup {

	private int checkedTextColor=Color.WHITE;
	/**
	 * Instance initializers run after the RadioGroup constructor returns, so getResources is
	 * already usable here.
	 */
	private Resources resources= getResources();
	private int tintColor=resources.getColor(R.color.radio_button_selected_color);
 	/**
 	 * The dimension is truncated to whole pixels, and the same value is used later as the negative
 	 * margin in refreshChildren.
 	 */
 	private int strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
	private Float cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
	private CornerHelper cornerHelper;

    public SegmentedGroup(Context context) {
        super(context);
        // Without an AttributeSet the resource-default radius is used. The helper captures the
        // radius once, so changing the colors later never changes the corners.
        cornerHelper = new CornerHelper(cornerRadius);
    }
    
    private void readAttributes(AttributeSet attrs){
      // The TypedArray is recycled in finally, so it is released even if reading an attribute
      // throws.
      TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs,Styleable.SegmentedGroup,0, 0);
	   try {
			// indices into the SegmentedGroup styleable: 0 border width, 1 checked text color, 2 corner radius, 3 tint color
			strokeWidth = (int)attributes.getDimension(0, getResources().getDimension(R.dimen.radio_button_stroke_border));
			cornerRadius = attributes.getDimension(2,getResources().getDimension(R.dimen.radio_button_conner_radius));
			tintColor=attributes.getColor(3,getResources().getColor(R.color.radio_button_selected_color));
			checkedTextColor=attributes.getColor(1,getResources().getColor(android.R.color.white));
	   }
		finally { attributes.recycle(); }
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
		// Children declared in XML exist only once inflation finishes, so styling must wait until
		// this point.
		refreshChildren();
    }

    public void setTintColor(int tintColor){
    	this.tintColor=tintColor;
    	refreshChildren();
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        // Must come after readAttributes so an XML corner radius is built into the radius arrays;
        // with the two calls swapped, the arrays would use the resource default.
        cornerHelper = new CornerHelper(cornerRadius);
    }

    public void setColors(int tintColor,int checkedTextColor){
    	this.tintColor=tintColor;
        this.checkedTextColor=checkedTextColor;
        refreshChildren();
     }
     
    public void refreshChildren(){
        int g=super.getChildCount();
        for(int i=0; i<g; i++){
			// styleButton casts every child to Button, so each child must be a Button or a
			// subclass such as RadioButton.
			View v=getChildAt(i);  styleButton(v);
			if(i==g-1)break;	//last child keeps its margins
			LayoutParams params = (LayoutParams) v.getLayoutParams();
			// Only width, height and weight carry over to the new params. The negative trailing
			// margin makes each border overlap the next child's border. For example, with
			// strokeWidth 3 and four horizontal children, three overlaps shrink the total width by
			// 9 px.
			LayoutParams paramsNew=new LayoutParams(params.width, params.height, params.weight);
      		if(getOrientation()== HORIZONTAL) paramsNew.setMargins(0, 0, -strokeWidth, 0);
      		else paramsNew.setMargins(0, 0, 0, -strokeWidth);
			v.setLayoutParams(paramsNew);
		}
    }

	private class CornerHelper {

		private final int checkedDrawableId=R.drawable.radio_checked;
		private final int uncheckedDrawableId=R.drawable.radio_unchecked;
		private final float[] firstRadii ;
		private final float[]lastRadii ;
		private final float[]middleRadii  ;
		private final float[]singleRadii ;
		private final float[]firstVerticalRadii ;
		private final float[]lastVerticalRadii ;
		private float radius;
		/**
		 * Inner corners use this 0.1 dp radius in place of the full radius, so they look square.
		 */
		private final float minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			0.1f, //value applied as dip
			SegmentedGroup.this.getResources().getDisplayMetrics());

		private float[] radii;
		private int childCount=  -1;
		private int index =-1;
 
		public CornerHelper(float radius) {
			this.radius = radius;
			// Each array holds an x and y radius for the top-left, top-right, bottom-right and
			// bottom-left corners, in that order, as GradientDrawable.setCornerRadii expects.
			// Horizontal first rounds the left corners and last the right; vertical first rounds
			// the top corners and last the bottom.
			firstRadii = new float[]{this.radius, this.radius, minRadius, minRadius, minRadius, minRadius, this.radius, this.radius};
			lastRadii = new float[]{minRadius, minRadius, this.radius, this.radius, this.radius, this.radius, minRadius, minRadius};
			middleRadii = new float[]{minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius};
			singleRadii = new float[]{this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius};
			firstVerticalRadii = new float[]{this.radius, this.radius, this.radius, this.radius, minRadius, minRadius, minRadius, minRadius};
			lastVerticalRadii = new float[]{minRadius, minRadius, minRadius, minRadius, this.radius, this.radius, this.radius, this.radius};
		}
 
		private void updateRadii(int childCount, int index) {
			// The cache key is only the child count and the index, so a repeat call with the same
			// pair reuses the array chosen last time.
			if (this.childCount == childCount && this.index == index) {
				return;
			}
			this.childCount = childCount;
			this.index = index;

			// A single child gets all corners rounded. With three children, for example, index 0
			// gets the first array, index 2 the last, and index 1 the middle.
			if (this.childCount == 1) {
				radii = singleRadii;
			} else if (this.index == 0) {
				radii = getOrientation()== HORIZONTAL ? firstRadii : firstVerticalRadii;
			} else if (this.index == this.childCount - 1){
				radii = getOrientation()== HORIZONTAL ? lastRadii : lastVerticalRadii;
			} else {
				radii = middleRadii;
			}
		}
 
		private int indexOfView(View view) {
			return indexOfChild(view);
		}
  
		private int childCount() {
			return getChildCount();
		}
 
		/**
		 * Returns one of the arrays held by this helper, not a fresh copy.
		 */
		public float[] getRadii(View view) {
			updateRadii(childCount(), indexOfView(view));
			return radii;
		}
        public int getCheckedDrawableId(){
			return checkedDrawableId;
        }

		public int getUncheckedDrawableId() {
			return uncheckedDrawableId;
		}
	}
 
	@SuppressLint("NewApi")
	private void styleButton(View v) {

		int checkedId = cornerHelper.getCheckedDrawableId();
		int unCheckedId = cornerHelper.getUncheckedDrawableId();
		// ColorStateList uses the first state set that matches: a pressed button shows gray text;
		// otherwise an unchecked button uses tintColor and a checked one uses checkedTextColor.
		ColorStateList states= new ColorStateList( new int[][] { new int[] { android.R.attr.state_pressed},
				new int[]{ -android.R.attr.state_pressed, -android.R.attr.state_checked }
				,  new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked }
		}
				, new int[] {
				Color.GRAY,tintColor, checkedTextColor }
		);   ((Button)v).setTextColor(states);
 
		// mutate() gives these drawables their own state, so recoloring one button does not alter
		// other drawables loaded from the same resource. Both resources must be GradientDrawable
		// shapes for the casts below to succeed.
		Drawable checked= resources.getDrawable(checkedId).mutate();
    	Drawable unchecked= resources.getDrawable(unCheckedId).mutate();
    	((GradientDrawable)checked).setColor(tintColor);
    	((GradientDrawable)checked).setStroke(strokeWidth, tintColor);
    	((GradientDrawable)unchecked).setStroke(strokeWidth, tintColor);

		((GradientDrawable)checked).setCornerRadii(cornerHelper.getRadii(v));
		((GradientDrawable)unchecked).setCornerRadii(cornerHelper.getRadii(v));
  
		StateListDrawable states1 = new StateListDrawable();
		// The two state sets exclude each other, so adding unchecked first does not change which
		// drawable is shown.
		states1.addState(new int[] {-android.R.attr.state_checked}, unchecked);
		states1.addState(new int[] {android.R.attr.state_checked}, checked);

		// setBackground is available from API 16; older devices fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackground(states1);
		} else {
			v.setBackgroundDrawable(states1);
    	}
    }
}
