/*
 * Shows toasts from any thread by sending a message to a handler on the main looper. A single
 * Toast is reused, and its text, duration and position are updated from each message. The
 * message's what carries the duration, arg1 a position code and obj the text.
 */
package com.telverex.ziyou.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.MainNavigator;

public class ToastHandler extends Handler
{
    /**
     * Created on the first message and reused afterwards instead of a new Toast per message.
     */
    private static Toast toast;
    private static ToastHandler instance = null;
    
    @Override
    public void dispatchMessage(Message message)
    {
        // No handleMessage override exists, so the base dispatch does nothing visible before the
        // toast code runs.
        super.dispatchMessage(message);
        if( toast == null )
            toast = Toast.makeText(AppEngine.getAppContext(), message.obj.toString(), message.what);
        toast.setDuration(message.what);
        toast.setText(message.obj.toString());
        
        // Code 0 places the toast at the bottom, raised by a ninth of the screen height (1920 px
        // gives 213 px). Code 1 centres it, and code 2 places it at the top with the same offset.
        // Any other value keeps the gravity from the previous message.
        switch(message.arg1)
        {
        case 0:
        	toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, MainNavigator.getInstance().getScreenHeight() / 9);
        	break;
        case 1:
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	break;
        case 2:
        	toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, MainNavigator.getInstance().getScreenHeight() / 9);
        	break;
        }
        
        toast.show();
    }
    
    private ToastHandler(Looper looper)
    {
        super(looper);
    }

    public static void show(String text)
    {
        // A length of 0 is Toast.LENGTH_SHORT.
        show(text, 0);
    }

    public static void show(String text, int length)
    {
        show(text, length, 0);
    }

    public static void show(String text, int length, int gravity)
    {
        // Created lazily on the main looper without locking.
        if(instance == null)
        	instance = new ToastHandler(Looper.getMainLooper());
        // obtainMessage(what, arg1, arg2, obj) puts length in what and the gravity code in arg1,
        // matching dispatchMessage.
        instance.sendMessage(instance.obtainMessage(length, gravity, 0, text));
    }
}
