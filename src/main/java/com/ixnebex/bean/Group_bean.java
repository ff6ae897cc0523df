/*
 * Names one group by its jlid and display name; xUtils' @Id makes jlid the stored identity, and
 * toString prints both fields.
 */
package com.ixnebex.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class Group_bean implements Serializable {
	@Id
	private String jlid;
	

	

	private String name;

	
	public String getJlid() {
		return jlid;
	}
	public String getName() {
		return name;
	}
	public void setJlid(String jlid) {
		this.jlid = jlid;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "Group_bean [jlid=" + jlid + ", name=" + name + "]";
	}

	
	

	

}
