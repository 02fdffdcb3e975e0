package com.brisarex.gss.utils;

/**
 * 网络工具：isNetworkAvailable 沿用 netcenter 里的实现，供 com.brisarex.gss 包内直接引用
 */
public class NetworkUtils extends crm.guss.com.netcenter.Utils.NetworkUtils {
}
