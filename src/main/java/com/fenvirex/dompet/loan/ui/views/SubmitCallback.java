/*
 * Declares a single callback that receives a text string and a Kotlin no-argument function
 * returning Unit.
 */
package com.fenvirex.dompet.loan.ui.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SubmitCallback {

     void onSubmit(String text, Function0<Unit> function);

}
