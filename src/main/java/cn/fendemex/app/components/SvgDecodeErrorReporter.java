/*
 * Holds one message string and uses it for four interfaces. Method a logs a failure under the
 * SvgIcon tag, together with the throwable in the argument's field c, and f returns the message.
 * Method h throws a JsonIOException built from the message, and j hands a builder that starts with
 * expected ', the message and a quote character to l_2.o. Method p does nothing. The variant is
 * read only by h, where every value leads to the same exception.
 */
package cn.fendemex.app.components;

import android.util.Log;

import com.google.gson.JsonIOException;

public final class SvgDecodeErrorReporter implements
        coil.request.h_2,
        com.google.gson.internal.g_2,
        kotlinx.datetime.internal.format.parser.e_2,
        x2.e_2 {
    public final int variant;
    public String message;

    public SvgDecodeErrorReporter(String message) {
        this.variant = 3;
        this.message = message;
    }

    @Override
    public void a(coil.request.d_2 d_2Var) {
        Log.e("SvgIcon", "Coil failed to decode: " + this.message, d_2Var.c);
    }

    @Override
    public String f() {
        return this.message;
    }

    @Override
    public Object h() {
        switch (this.variant) {
            case 1:
                throw new JsonIOException(this.message);
            default:
                throw new JsonIOException(this.message);
        }
    }

    @Override
    public String j() {
        return androidx.camera.camera2.internal.l_2.o(new StringBuilder("expected '"), this.message, '\'');
    }

    @Override
    public void p(x2.d_2 d_2Var) {
    }

    public SvgDecodeErrorReporter(String message, int variant) {
        this.variant = variant;
        this.message = message;
    }

    /**
     * Leaves message null, so f returns null and a logs the word null after its prefix.
     */
    public SvgDecodeErrorReporter() {
        this.variant = 4;
    }
}
