/*
 * Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves: the
 * ZXing-decoding scanner view, the plain QRCodeView stand-in (no camera, so no code is found).
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
