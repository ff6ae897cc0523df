/*
 * Represents one friend or group invitation event: a numeric id, sender, group id, group name and
 * inviter, a reason, a long timestamp and a status. The nested enum lists the states an invitation
 * can be in, covering friend invitations, applications and group invitations.
 */
package com.ixnebex.bean;

public class InviteMessage {
	private int id;
	private String from;
	private String groupId;
	private String groupName;
	private String reason;
	private long time;
	private String groupInviter;
	private InviteMesageStatus status;
	

	public String getFrom() {
		return from;
	}

	/**
	 * 群id
	 * 
	 * @return
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 群名
	 * 
	 * @return
	 */
	public String getGroupName() {
		return groupName;
	}

	public int getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	/**
	 * 群邀请人
	 * 
	 * @return
	 */

	public String getGroupInviter() {
		return groupInviter;
	}

	public void setGroupInviter(String groupInviter) {
		this.groupInviter = groupInviter;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * The constants have a fixed order, and inserting or reordering them changes each ordinal().
	 * Renaming one breaks valueOf lookups by its old name.
	 */
	public enum InviteMesageStatus {
		BEINVITEED,//收到对方好友邀请
		BEREFUSED,
		BEAGREED,
		BEAPPLYED, //已申请
		AGREED, // 已同意好友邀请
		REFUSED, //已拒绝好友邀请
		GROUPINVITATION, // 收到加群邀请
		GROUPINVITATION_ACCEPTED, //已同意加群邀请
		GROUPINVITATION_DECLINED; //已拒绝加群邀请
	}

}
