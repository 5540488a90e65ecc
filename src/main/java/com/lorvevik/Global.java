/*
 * Holds app-wide state in public static fields that screens read and write directly, so the whole
 * process shares one value per field. The instance getters only return those static fields, so any
 * new Global() reports the same values as any other, and there are no setters. Many values come in
 * pairs, a plain field and a repurchase_ counterpart such as grand_total and
 * repurchase_grand_total, which are stored separately. Values last until the process ends or a
 * screen overwrites them. Most String fields start as null and the int fields start as 0.
 */
package com.lorvevik;

public class Global { 
	
	public String getedit_prospectID() {
		return edit_prospectID;
	}
	public String getpaidID_name() {
		return paidID_name;
	}
	public String getnewPurchaseIDLName() {
		return newPurchaseIDLName;
	}
	public String getnewPurchaseIDMName() {
		return newPurchaseIDMName;
	}
	public String getpaidID_mname() {
		return paidID_mname;
	}
	public String getpaidID_lname() {
		return paidID_lname;
	}
	public String getstatusQuantity() {
		return statusQuantity;
	}
	public String getpaidId() {
		return paid_id;
	}
	public String getaddress_query() {
		return address_query;
	}
	public String getnewPurchaseIDMobile() {
		return newPurchaseIDMobile;
	}
	public String getpros_tranID() {
		return pros_tranID;
	}
	public String getoffice() {
		return office;
	}
	public String getrepurchase_transaction_ID() {
		return repurchase_transaction_ID;
	}
	public String getrepurchase_PID() {
		return repurchase_PID;
	}
	public String getstatusForRepPros() {
		return statusForRepPros;
	}
	/**
	 * Reads the field named status; the extra s exists only in the getter name.
	 */
	public String getstatuss() {
		return status;
	}
	public String getrepurchase_status() {
		return repurchase_status;
	}
	public String getProStatus() {
		return Prostatus;
	}
	public String getcount() {
		return count;
	}
	public String getprospectID() {
		return prospectID;
	}
	public String getProsMName() {
		return ProsMName;
	}
	public String getProsLName() {
		return ProsLName;
	}
	/**
	 * Returns Pro_ID, which starts as an empty string, so callers get "" rather than null before
	 * any screen sets it.
	 */
	public String getID() {
		return Pro_ID;
	}
	/**
	 * The int getters return 0 until a screen assigns a value, because int fields default to 0.
	 */
	public int getAcquiredBV() {
		return acquired_bv;
	}
	public int getAcquiredAmount() {
		return acquired_amount;
	}
	public int getrepurchase_acquired_amount() {
		return repurchase_acquired_amount;
	}
	public int getrepurchase_acquired_bv() {
		return repurchase_acquired_bv;
	}
	public String getPID() {
		return PID;
	}
	/**
	 * Returns ProsName. getPMobile and getPID likewise read ProsMobile and PID.
	 */
	public String getPName() {
		return ProsName;
	}
	public String getPMobile() {
		return ProsMobile;
	}
	/**
	 * Returns total_weight, which is stored as a String rather than a number.
	 */
	public String getweight() {
		return total_weight;
	}
	public String getrepurchase_total_weight() {
		return repurchase_total_weight;
	}
	public String getcourierStatus() {
		return courier_status;
	}
	public String getrepurchase_courier_status() {
		return repurchase_courier_status;
	}
	public String getcourierRS() {
		return courier_RS;
	}
	public String getrepurchase_courier_RS() {
		return repurchase_courier_RS;
	}
	public String getdistrict() {
		return district;
	}
	public String getrepurchase_district() {
		return repurchase_district;
	}
	/**
	 * Returns pincode; its repurchase counterpart is read by getrepurchase_pincode.
	 */
	public String getPIN() {
		return pincode;
	}
	public String getrepurchase_pincode() {
		return repurchase_pincode;
	}
	public String getnewPurchaseID() {
		return newPurchaseID;
	}
	public String getgrand_total() {
		return grand_total;
	}
	public String getrepurchase_grand_total() {
		return repurchase_grand_total;
	}
	public String getdeliver_type() {
		return deliver_type;
	}
	public String getrepurchase_deliver_type() {
		return repurchase_deliver_type;
	}
	public String gettransaction_ID() {
		return transaction_ID;
	}
	public String getdistributor_status() {
		return distributor_status;
	}
	public String getnewPurchaseIDName() {
		return newPurchaseIDName;
	}
	public String getpaid_mobile() {
		return paid_mobile;
	}
	
	/**
	 * paid_mobile_account, newPurchaseIDaddress, OTP_usrename, OTP_mobile, prospect_focus,
	 * First_OTP and paidID_address have no getter, so code reaches them only through static
	 * access.
	 */
	public static String newPurchaseIDLName;
	public static String newPurchaseIDMName;
	public static String paid_mobile_account;
	public static String newPurchaseIDaddress;
	public static String status;
	public static String Prostatus;
	public static String repurchase_status;
	public static String PID;
	public static String ProsName;
	public static String grand_total;
	public static String repurchase_grand_total;
	/**
	 * MainActivity calls equals on this field with no null check, so it must be assigned before
	 * the splash task tests it, or that call throws a NullPointerException.
	 */
	public static String distributor_status;
	public static String ProsMobile;
	public static String prospectID;
	public static String repurchase_PID;
	public static String ProsMName;
	public static String ProsLName;
	public static String OTP_usrename;
	public static String OTP_mobile;
	public static String transaction_ID;
	public static String repurchase_transaction_ID;
	public static String deliver_type;
	public static String repurchase_deliver_type;
	public static int acquired_amount;
	public static int repurchase_acquired_amount;
	public static int acquired_bv;
	/**
	 * The explicit 0 is the same value the other int fields get by default.
	 */
	public static int repurchase_acquired_bv=0;
	public static String total_weight;
	public static String repurchase_total_weight;
	/**
	 * Fields that start as "" can have equals called on them before any assignment, unlike the
	 * fields that start as null.
	 */
	public static String Pro_ID="";
	public static String courier_status="";
	public static String repurchase_courier_status="";
	public static String courier_RS;
	public static String repurchase_courier_RS;
	public static String district; 
	public static String repurchase_district;
	public static String pincode;
	public static String repurchase_pincode;
	public static String pros_tranID;
	public static String paid_id;
	public static String paid_mobile;
	public static String address_query="";
	public static String newPurchaseID="";
	public static String newPurchaseIDName;
	public static String newPurchaseIDMobile;
	public static String prospect_focus="";
	/**
	 * getstatusQuantity returns "more" until a screen overwrites this field.
	 */
	public static String statusQuantity="more";
	/**
	 * getstatusForRepPros returns "New Prospect" until a screen overwrites this field.
	 */
	public static String statusForRepPros="New Prospect";
	public static String edit_prospectID;
	public static String paidID_name;
	public static String paidID_mname;
	public static String paidID_lname;
	public static String office;
	public static String First_OTP;
	public static String paidID_address;
	public static String count;
}
