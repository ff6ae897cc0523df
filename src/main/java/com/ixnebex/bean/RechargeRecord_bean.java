/*
 * Holds one recharge record as a bean of seven String fields and one int status, with plain
 * getters and setters and no checks.
 */
package com.ixnebex.bean;

/**
 * 充值记录
 */
public class RechargeRecord_bean {
	private String pay_account;

	/**
	 * The amount is text, so arithmetic or comparison needs parsing by the caller; nothing here
	 * validates that it is numeric.
	 */
	private String pay_amount;

	private String pay_iid;

	private String pay_name;

	private String pay_orderno;

	/**
	 * The order time is a string with no enforced format.
	 */
	private String pay_ordertime;

	/**
	 * This is a primitive int, so an unset record reports status 0, which cannot be told apart
	 * from an explicitly set 0.
	 */
	private int pay_status;

	private String pay_type;

	public String getPay_account()
	{
		return pay_account;
	}

	public String getPay_amount()
	{
		return pay_amount;
	}

	public String getPay_iid()
	{
		return pay_iid;
	}

	public String getPay_name()
	{
		return pay_name;
	}

	public String getPay_orderno()
	{
		return pay_orderno;
	}

	public String getPay_ordertime()
	{
		return pay_ordertime;
	}

	public int getPay_status()
	{
		return pay_status;
	}

	public String getPay_type()
	{
		return pay_type;
	}

	public void setPay_account(String pay_account)
	{
		this.pay_account = pay_account;
	}

	public void setPay_amount(String pay_amount)
	{
		this.pay_amount = pay_amount;
	}

	public void setPay_iid(String pay_iid)
	{
		this.pay_iid = pay_iid;
	}

	public void setPay_name(String pay_name)
	{
		this.pay_name = pay_name;
	}

	public void setPay_orderno(String pay_orderno)
	{
		this.pay_orderno = pay_orderno;
	}

	public void setPay_ordertime(String pay_ordertime)
	{
		this.pay_ordertime = pay_ordertime;
	}

	public void setPay_status(int pay_status)
	{
		this.pay_status = pay_status;
	}

	public void setPay_type(String pay_type)
	{
		this.pay_type = pay_type;
	}

}
