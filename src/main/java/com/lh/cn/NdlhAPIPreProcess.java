/*
 * Holds the role id of the most recent ChargeV2 call for later reads.
 */
package com.lh.cn;

public class NdlhAPIPreProcess
{
	private static String s_roleId = "";

	public static void setChargeRoleId(String roleId)
	{
		s_roleId = roleId;
	}

	public static String getChargeRoleId()
	{
		return s_roleId;
	}
}
