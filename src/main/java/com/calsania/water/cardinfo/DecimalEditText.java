package com.calsania.water.cardinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calsania.ui.activities.R;

/**
 * Numeric text field that filters input while typing and checks the value when focus leaves.
 */
public class DecimalEditText extends EditText {
	String text = "";// Default content

	boolean canEmpty = true;// Is empty allowed? The default is allowed

	private int maxLength = 20;// Default maximum input length

	int maxNum = 99999;// The default maximum number of values is 99999

	int minNum = 0;// The minimum default value is 0
	Context mContext;

	public DecimalEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initialise(attrs);
	}

	public DecimalEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initialise(attrs);
	}

	public DecimalEditText(Context context) {
		super(context);
		this.mContext = context;
		initialise(null);

	}

	private void initialise(AttributeSet attrs) {
		// Attribute indexes within the DecimalEditText styleable
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
		// Non-numeric strings make Integer.valueOf throw.
		if (array.getString(R.styleable.DecimalEditText_max_num) != null)
			maxNum = Integer.valueOf(array.getString(R.styleable.DecimalEditText_max_num));
		if (array.getString(R.styleable.DecimalEditText_min_num) != null)
			minNum = Integer.valueOf(array.getString(R.styleable.DecimalEditText_min_num));
		if (array.getString(R.styleable.DecimalEditText_android_maxLength) != null)
			maxLength = Integer.valueOf(array.getString(R.styleable.DecimalEditText_android_maxLength));
		if (array.getString(R.styleable.DecimalEditText_android_text) != null)
			text = array.getString(R.styleable.DecimalEditText_android_text);
		if (array.getString(R.styleable.DecimalEditText_can_empty) != null)
			canEmpty = array.getBoolean(R.styleable.DecimalEditText_can_empty, true);
		// Focus change listening
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				text = ((EditText) view).getText().toString();

				if (!hasFocus) {
					// Does not have focus to determine if the last decimal point
					if (!TextUtils.isEmpty(text)
							&& ".".equals(text.substring(text.length() - 1, text.length()))) {
						// A trailing point is dropped, so "12." becomes "12" and "." becomes empty.
						setLastText(text = text.substring(0, text.length() - 1));
					}

					// Prompt error if the entered value is not above the minimum value
					if (!TextUtils.isEmpty(text) && Double.valueOf(text) <= minNum) {
						// The message shows both bounds, as in 0 and 99999 with the defaults.
						String tip = String.format(
								mContext.getString(R.string.edittext_error_value_prompt),
								String.valueOf(minNum), String.valueOf(maxNum));
						setTextPrompt(tip);
						setLastText("");
					}
				}

				// Prompt when not allowing empty values
				if (!canEmpty && !hasFocus && TextUtils.isEmpty(text)) {
					setTextPrompt(mContext.getString(R.string.edittext_empty_prompt));
				}

			}
		});
		// Length and maximum are read when the filter is built, so both must be set before this
		// line.
		this.setFilters(new InputFilter[] { new InputFilters.DecimalInputFilter(maxLength, maxNum) });
		// Recycled after the last read from the array.
		array.recycle();
	}

	// Set the hint and color in the control
	private void setHintText(String txt_Hint) {
		setHint(txt_Hint);
		setHintTextColor(getResources().getColor(R.color.pink_light));
	}

	// Fills in the last valid value
	final void setLastText(String txt) {
		setText(txt);
	}

	// Prompt error
	private void setTextMaxPrompt(String txt) {
		setText(txt);
		setTextColor(getResources().getColor(R.color.red));
	}

	// Popup message
	final void setTextPrompt(String txt) {
		Toast.makeText(mContext, txt, Toast.LENGTH_LONG).show();
	}
}
