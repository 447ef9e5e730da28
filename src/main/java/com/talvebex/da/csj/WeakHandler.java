package com.talvebex.da.csj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to its owner without keeping the owner alive.
 */
public class WeakHandler extends Handler {

  public interface IHandler {
    void handleMsg(Message msg);
  }

  private final WeakReference<IHandler> mRef;

  public WeakHandler(IHandler handler) {
    super(Looper.getMainLooper());
    mRef = new WeakReference<>(handler);
  }

  @Override
  public void handleMessage(Message msg) {
    IHandler handler = mRef.get();
    if (handler != null) {
      handler.handleMsg(msg);
    }
  }
}
