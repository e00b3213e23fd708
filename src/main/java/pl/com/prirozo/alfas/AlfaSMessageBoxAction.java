package pl.com.prirozo.alfas;

import android.os.Handler;

class AlfaSMessageBoxAction extends Handler {
}
