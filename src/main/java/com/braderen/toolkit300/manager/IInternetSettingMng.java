package com.braderen.toolkit300.manager;

public interface IInternetSettingMng
{
}
