package com.lanvario.selnofen;

public final class R {
	private R(){
	}
	public static final class attr {
		private attr(){
		}
	public static final int subtitle = 0x7f03001d;
		public static final int title = 0x7f030021;
	}
	
	public static final class id {
		private id(){
		}
	
public static final int bottom                                   =0x7f070014;
public static final int left                                     =0x7f070043;
public static final int right                                    =0x7f0700a0;
public static final int top                                      =0x7f0700b9;

public static final int aftershiwantips=0x7f070002;
public static final int failFather=0x7f070033;
public static final int fatherView=0x7f070034;
public static final int qvshiwan=0x7f070097;
public static final int qvshiwantips=0x7f070098;
public static final int qvrenzheng=0x7f070096;

public static final int tips=0x7f0700b4;
public static final int nameEditText=0x7f070085;

public static final int subtitle = 0x7f0700af;

public static final int title = 0x7f0700b5;

public static final int imageV=0x7f07003c;

public static final int subContentV=0x7f0700ad;
public static final int subSubTitle=0x7f0700ae;

public static final int alertMsgTextV=0x7f070004;
public static final int nextBTN=0x7f07008d;

public static final int identificationEditText=0x7f07003a;
public static final int btnFather=0x7f070015;

public static final int successFather=0x7f0700b0;
public static final int alertBackgroud = 0x7f070003;
public static final int backBTN = 0x7f070011;

public static final int successT=0x7f0700b1;
public static final int igotitBTN = 0x7f07003b;

public static final int closeBtn = 0x7f07001e;

}
	public static final class layout {
		private layout(){
		}
	public static final int certification_alert_center=0x7f090007;
	public static final int certification_alert_sub1=0x7f090008;
	public static final int certification_alert_sub2=0x7f090009;
	public static final int certification_alert_sub3=0x7f09000a;
	public static final int certification_alert_sub4=0x7f09000b;
	public static final int certification_alert_sub5=0x7f09000c;
	public static final int certification_alert_sub6=0x7f09000d;
	}
	
	public static final class mipmap {
		private mipmap(){
		}
	public static final int certification_btn_back_blue=0x7f0b0000;
	public static final int certification_btn_back_blue_short=0x7f0b0001;
	public static final int certification_btn_back_grey=0x7f0b0002;
	public static final int certification_btn_back_grey_short=0x7f0b0003;
	public static final int certification_btn_back_red=0x7f0b0004;
	public static final int certification_closebtn=0x7f0b0005;
	public static final int certification_identification_edit_back=0x7f0b0006;
	public static final int certification_image_deny=0x7f0b0007;
	public static final int certification_image_info=0x7f0b0008;
	public static final int certification_image_ok=0x7f0b0009;
	public static final int certification_name_edit_back=0x7f0b000a;
	public static final int certificationalertbg=0x7f0b000b;
	}

	public static final class string{
		private string(){
		}

  public final static int app_name                            =0x7f0c0016;
  public final static int dbt_certification_alert_aftershiwan_tip                           =0x7f0c005f;
  public final static int dbt_certification_alert_btn_back                                  =0x7f0c0060;
  public final static int dbt_certification_alert_btn_exit                                  =0x7f0c0061;
  public final static int dbt_certification_alert_btn_gogame                                =0x7f0c0062;
  public final static int dbt_certification_alert_btn_next                                  =0x7f0c0063;
  public final static int dbt_certification_alert_btn_retype                                =0x7f0c0064;
  public final static int dbt_certification_alert_gotit                                     =0x7f0c0065;
  public final static int dbt_certification_alert_identification_error                      =0x7f0c0066;
  public final static int dbt_certification_alert_name_error                                =0x7f0c0067;
  public final static int dbt_certification_alert_qvrenzheng                                =0x7f0c0068;
  public final static int dbt_certification_alert_shiwantips                                =0x7f0c0069;
  public final static int dbt_certification_alert_textfield_identification_placeholder      =0x7f0c006a;
  public final static int dbt_certification_alert_textfield_name_placeholder                =0x7f0c006b;
  public final static int dbt_certification_alert_tip_success                               =0x7f0c006c;
  public final static int dbt_certification_alert_title                                     =0x7f0c006d;
  public final static int dbt_certification_alert_tiyanshiwan                               =0x7f0c006e;
  public final static int dbt_certification_alert_wenhuabuguidin                             =0x7f0c006f;
  public final static int dbt_certification_alert_yonghurenzhen                             =0x7f0c0070;
 
}	
	
	public static final class styleable {
		private styleable(){
		}
	public static final int[] ActionBar={
		0x7f030006, 0x7f030007, 0x7f030011, 0x7f030016, 0x7f030021
	};
	public static final int ActionBar_dividerDrawable=0;
	public static final int ActionBar_dividerWidth=1;
	public static final int ActionBar_homeDrawable=2;
	public static final int ActionBar_maxItems=3;
	public static final int ActionBar_title=4;
	}
}
