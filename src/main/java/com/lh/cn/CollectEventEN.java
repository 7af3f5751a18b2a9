/*
 * Holds the data for one collected event: what the event is, the device, the user and role,
 * channels, package and payment amount. All String fields start as null and the two numeric fields
 * start at 0. Each getter returns exactly what its setter last stored, with no validation,
 * conversion or defaulting. A caller must set every field it needs before the object is read
 * elsewhere.
 */
package com.lh.cn;

public class CollectEventEN
{
	/**事件ID*/
	private String EventCode = null;
	
	/**事件名称*/
	private String EventName = null;
	
	/**手机型号*/
	private String Model = null;
	
	/**系统版本*/
	private String OsVersion = null;
	
	/**手机IMEI*/
	private String Imei = null;
	
	/**SIM卡IMSI*/
	private String Imsi = null;
	
	/**用户ID*/
	private String UserId = null;
	
	/**角色ID*/
	private String RoleId = null;
	
	/**角色名称*/
	private String RoleName = null;
	
	/**事件值*/
	private int DataType = 0;
	
	/**数据内容*/
	private String DataInfo = null;
	
	/**应用包平台名*/
	private String PlatformId = null;
	
	/**APPID*/
	private String AppId = null;
	
	/**子渠道号*/
	private String SubChannelCode = null;
	
	/**推广渠道*/
	private String ChannelSource = null;
	
	/**支付金额*/
	private long PayMoneny = 0;
	
	/**游戏包名标识符*/
	private String PackageName = null;
	
	//获取事件ID
	public String getEventCode() {
		// Returns null until setEventCode has been called, as every String getter here does for
		// its own field.
		return EventCode;
	}
	
	//设置事件ID
	public void setEventCode(String eventCode) {
		this.EventCode = eventCode;
	}
	
	//获取事件名称
	public String getEventName() {
		return EventName;
	}
	
	//设置事件名称
	public void setEventName(String eventName) {
		this.EventName = eventName;
	}
	
	//获取手机型号
	public String getModel() {
		return Model;
	}
	
	//设置手机型号
	public void setModel(String model) {
		this.Model = model;
	}
	
	//获取系统版本
	public String getOsVersion() {
		return OsVersion;
	}
	
	//设置系统版本
	public void setOsVersion(String osVersion) {
		this.OsVersion = osVersion;
	}
	
	//获取手机IMEI
	public String getImei() {
		return Imei;
	}
	
	//设置手机IMEI
	public void setImei(String imei) {
		// The value is stored as given; no IMEI format or length check happens here, and null is
		// accepted.
		this.Imei = imei;
	}
	
	//获取SIM卡IMSI
	public String getImsi()
	{
		return Imsi;
	}
	
	//设置SIM卡IMSI
	public void setImsi(String imsi)
	{
		this.Imsi = imsi;
	}
	
	//获取用户ID
	public String getUserId() {
		return UserId;
	}
	
	//设置用户ID
	public void setUserId(String userId) {
		this.UserId = userId;
	}
	
	//获取角色ID
	public String getRoleId() {
		return RoleId;
	}
	
	//设置角色ID
	public void setRoleId(String roleId) {
		this.RoleId = roleId;
	}
	
	//获取角色名称
	public String getRoleName() {
		return RoleName;
	}
	
	//设置角色名称
	public void setRoleName(String roleName) {
		this.RoleName = roleName;
	}
	
	//获取事件值
	public int getDataType() {
		return DataType;
	}
	
	//设置事件值
	public void setDataType(int dataType) {
		// Any int is accepted; no set of valid event values is enforced in this class.
		this.DataType = dataType;
	}
	
	//获取数据内容
	public String getDataInfo() {
		return DataInfo;
	}
	
	//设置数据内容
	public void setDataInfo(String dataInfo) {
		// DataInfo is kept as an opaque string; any structure inside it is up to the caller.
		this.DataInfo = dataInfo;
	}
	
	//获取应用包平台名
	public String getPlatformId() {
		return PlatformId;
	}
	
	//设置应用包平台名
	public void setPlatformId(String platformId) {
		this.PlatformId = platformId;
	}
	
	//获取APPID
	public String getAppId() {
		return AppId;
	}
	
	//设置APPID
	public void setAppId(String appId) {
		this.AppId = appId;
	}
	
	//获取子渠道号
	public String getSubChannelCode() {
		return SubChannelCode;
	}
	
	//设置子渠道号
	public void setSubChannelCode(String subChannelCode) {
		this.SubChannelCode = subChannelCode;
	}
	
	//获取推广渠道
	public String getChannelSource() {
		return ChannelSource;
	}
	
	//设置推广渠道
	public void setChannelSource(String channelSource) {
		this.ChannelSource = channelSource;
	}
	
	//获取支付金额
	public long getPayMoneny()
	{
		// Returns 0 both before any set call and after an explicit set of 0, so the two cases
		// cannot be told apart.
		return PayMoneny;
	}
	
	//设置支付金额
	public void setPayMoneny(long payMoneny)
	{
		// The amount is stored unchanged, with no unit conversion; negative values are accepted as
		// well.
		this.PayMoneny = payMoneny;
	}
	
	//获取游戏包名标识符
	public String getPackageName() {
		return PackageName;
	}
	
	//设置游戏包名标识符
	public void setPackageName(String packageName) {
		this.PackageName = packageName;
	}
}
