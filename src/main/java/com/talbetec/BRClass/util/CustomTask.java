/*
 * Runs the listener's doing callback off the main thread with the arguments passed to start, then
 * passes its return value to ended on the main thread, through AsyncTask's doInBackground and
 * onPostExecute.
 */
package com.talbetec.BRClass.util;

import android.os.AsyncTask;

public class CustomTask extends AsyncTask<Object, Void, Object>{

    public interface OnCustomTaskListener{
        public Object doing(Object... _obj);
        public void ended(Object _obj);
    }

    private OnCustomTaskListener m_listener;

    private void start(){
        execute(new Object[]{null});
    }

    /**
     * AsyncTask allows one execution per instance, so calling start a second time throws.
     */
    public void start(Object... _obj){
        execute(_obj);
    }

    public CustomTask(OnCustomTaskListener _listener){
        m_listener = _listener;
    }

    @Override
    protected Object doInBackground(Object... _params) {

        return m_listener.doing(_params);
    }

    @Override
    protected void onPostExecute(Object _result) {

        m_listener.ended(_result);
    }

}
