/*
 * Stand-in for OnOtpCompletionListener of the OTP view library com.mukesh:android-otpview-pinview,
 * which no registry serves here.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
