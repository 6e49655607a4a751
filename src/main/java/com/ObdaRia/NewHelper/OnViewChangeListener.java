package com.ObdaRia.NewHelper;

public interface OnViewChangeListener
{
    public abstract void OnViewChange(int view);
}
