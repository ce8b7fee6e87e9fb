package com.garvotia.coach.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garvotia.coach.R;

public class MaxLimitRecyclerView extends RecyclerView {

    /**
     * Stays 0 when the single-Context constructor is used or the attribute is absent, which turns
     * the limit off.
     */
    private int maxHeight;

    public MaxLimitRecyclerView(Context context) {
        super(context);
    }

	public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet set) {
		TypedArray a = context.obtainStyledAttributes(set, R.styleable.MaxLimitRecyclerView);

		// first attribute of the styleable: the maximum height
		maxHeight = a.getLayoutDimension(0, maxHeight);

		a.recycle();
	}

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive maxHeight caps the height with AT_MOST, so the list can be shorter but no
        // taller; for example maxHeight 300 with a parent allowing 800 gives at most 300, and a
        // parent allowing only 200 keeps its 200.
        int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? maxHeight
                : Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
        int measureSpec = (maxHeight > 0) ?
                MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) : heightSpec;
		super.onMeasure(widthSpec, measureSpec);
	}
}
