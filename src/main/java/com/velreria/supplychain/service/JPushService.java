/*
 * Subclasses JCommonService and adds no members of its own.
 */
package com.velreria.supplychain.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
