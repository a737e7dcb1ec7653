/*
 * Builds a DecimalEditText with min 5, max 100 and empty not allowed through Robolectric
 * attributes, then checks what the field keeps and which toast it shows when focus leaves it.
 * leave sets the text and calls the focus listener directly with false, since no focus moves in
 * the test. Each invalid value clears the field.
 */
package com.calsania.water.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.calsania.ui.activities.R;

@RunWith(RobolectricTestRunner.class)
public class DecimalEditTextTest {

	private final DecimalEditText field = new DecimalEditText(RuntimeEnvironment.getApplication(),
			Robolectric.buildAttributeSet().addAttribute(R.attr.min_num, "5").addAttribute(R.attr.max_num, "100")
					.addAttribute(R.attr.can_empty, "false").build());

	// Types the text, then focus leaves the field; returns what it then holds
	private String leave(String text) {
		field.setText(text);
		field.getOnFocusChangeListener().onFocusChange(field, false);
		return field.getText().toString();
	}

	@Test
	public void boundsComeFromAttributes() {
		assertEquals("6", leave("6"));
		assertNull(ShadowToast.getTextOfLatestToast());
		// The lower bound is exclusive: 5 is cleared and the prompt names the range.
		assertEquals("", leave("5"));
		assertEquals("请输入大于5且不超过100的数值", ShadowToast.getTextOfLatestToast());
		// 101 is above the maximum of 100, so the field is cleared.
		assertEquals("", leave("101"));
	}

	@Test
	public void trailingPointIsDropped() {
		// "12." is kept as 12 with no toast, so a trailing point is not treated as invalid.
		assertEquals("12", leave("12."));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyIsPromptedWhenNotAllowed() {
		assertEquals("", leave(""));
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointAloneCountsAsEmpty() {
		assertEquals("", leave("."));
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
	}
}
