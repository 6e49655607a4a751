/*
 * Callback interface whose one method receives an int page number.
 */
package com.ObdaRia.NewHelper;

public interface OnViewChangeListener
{
    void OnViewChange(int page);
}
