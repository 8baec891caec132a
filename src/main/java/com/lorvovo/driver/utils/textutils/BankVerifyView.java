package com.lorvovo.driver.utils.textutils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pay-password boxes: the SMS code boxes with six digits, each shown as a dot.
 */
public class BankVerifyView extends VerifyCodeView {

    /** Number of digits of a pay password. */
    private static final int PASSWORD_LENGTH = 6;

    public BankVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs, PASSWORD_LENGTH, true);
    }

    public interface InputCompleteListener extends VerifyCodeView.InputCompleteListener {
    }
}
