/*
 * Declares the Retrofit endpoint interface for the supply-chain backend. Each method maps one HTTP
 * call, relative to the client's base URL, to a typed Call whose body is either deserialized by
 * the client's converter into a Request.Data type or left as a raw ResponseBody. Invoking a method
 * sends nothing: the caller must execute or enqueue the returned Call, and a Call runs once unless
 * cloned. Most endpoints are POSTs that carry their arguments as URL query parameters through
 * @Query or @QueryMap, while a few use form bodies, multipart uploads, path segments or an
 * explicit Authorization header. The interface holds no state, and a Retrofit instance builds the
 * implementation.
 */
package com.velreria.supplychain.Request;

import com.velreria.supplychain.Request.Data.Account;
import com.velreria.supplychain.Request.Data.AccountList;
import com.velreria.supplychain.Request.Data.Address;
import com.velreria.supplychain.Request.Data.Agreement;
import com.velreria.supplychain.Request.Data.AndroidVersion;
import com.velreria.supplychain.Request.Data.Archives;
import com.velreria.supplychain.Request.Data.Autonomous;
import com.velreria.supplychain.Request.Data.BankAccount;
import com.velreria.supplychain.Request.Data.BankCash;
import com.velreria.supplychain.Request.Data.BankCode;
import com.velreria.supplychain.Request.Data.Billlist;
import com.velreria.supplychain.Request.Data.CapitalAccount;
import com.velreria.supplychain.Request.Data.Carousel;
import com.velreria.supplychain.Request.Data.Collection;
import com.velreria.supplychain.Request.Data.CompanySeach;
import com.velreria.supplychain.Request.Data.Consult;
import com.velreria.supplychain.Request.Data.Demand;
import com.velreria.supplychain.Request.Data.DemandUser;
import com.velreria.supplychain.Request.Data.Device;
import com.velreria.supplychain.Request.Data.EMSList;
import com.velreria.supplychain.Request.Data.Examine;
import com.velreria.supplychain.Request.Data.FactoryList;
import com.velreria.supplychain.Request.Data.Idcard;
import com.velreria.supplychain.Request.Data.IdcardType;
import com.velreria.supplychain.Request.Data.Information;
import com.velreria.supplychain.Request.Data.Inquiry;
import com.velreria.supplychain.Request.Data.InquiryDetails;
import com.velreria.supplychain.Request.Data.InquiryOffer;
import com.velreria.supplychain.Request.Data.InquiryOfferShow;
import com.velreria.supplychain.Request.Data.InquiryShow;
import com.velreria.supplychain.Request.Data.JGUser;
import com.velreria.supplychain.Request.Data.Jourmalism;
import com.velreria.supplychain.Request.Data.License;
import com.velreria.supplychain.Request.Data.Lnquiry;
import com.velreria.supplychain.Request.Data.LnquiryShow;
import com.velreria.supplychain.Request.Data.LogisticsDate;
import com.velreria.supplychain.Request.Data.MailList;
import com.velreria.supplychain.Request.Data.Mould;
import com.velreria.supplychain.Request.Data.MyInquiryDate;
import com.velreria.supplychain.Request.Data.Notice;
import com.velreria.supplychain.Request.Data.NoticeShow;
import com.velreria.supplychain.Request.Data.OrderPayInfo;
import com.velreria.supplychain.Request.Data.OrderPayShow;
import com.velreria.supplychain.Request.Data.PassCode;
import com.velreria.supplychain.Request.Data.Preference;
import com.velreria.supplychain.Request.Data.Processing;
import com.velreria.supplychain.Request.Data.QueryInquiry;
import com.velreria.supplychain.Request.Data.QueryQualification;
import com.velreria.supplychain.Request.Data.Reputation;
import com.velreria.supplychain.Request.Data.ShipCompany;
import com.velreria.supplychain.Request.Data.ShippingAddress;
import com.velreria.supplychain.Request.Data.SupplierGood;
import com.velreria.supplychain.Request.Data.SupplierInfor;
import com.velreria.supplychain.Request.Data.SupplierOffer;
import com.velreria.supplychain.Request.Data.SupplierSearch;
import com.velreria.supplychain.Request.Data.Token;
import com.velreria.supplychain.Request.Data.TopNotice;
import com.velreria.supplychain.Request.Data.User;
import com.velreria.supplychain.Request.Data.UserShow;
import com.velreria.supplychain.Request.Data.ValidateResult;
import com.velreria.supplychain.Request.Data.Vercode;
import com.velreria.supplychain.Request.Data.deliverImage;
import com.velreria.supplychain.Request.Data.editPhoneCode;
import com.velreria.supplychain.Request.Data.endInquiryOffer;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 文件描述:所有后台接口
 */
public interface Api {

    /**
     * One of the few GETs in this interface. It takes no arguments, so the response depends only
     * on whatever the client attaches to every request, and the body is parsed as UserShow.
     */
    @GET("user")
    Call<UserShow> getUser();

    @POST("mould")
    Call<Mould>  getMould();

    @Multipart
    @POST("upload")
    Call<ResponseBody>  ImageFile(@Part("folder") RequestBody folder, @Part MultipartBody.Part imgList);

    /**
     * Parameterless POST; the body is sent empty and only the response type, Autonomous,
     * distinguishes it.
     */
    @POST("provinces/cities/autonomous")
    Call<Autonomous>  getAutonomous();

    @POST("finish/inquiry/consult/dispose")
    Call<ResponseBody>  handleLnquiryConsult(@QueryMap Map<String,Object> b_result);

    @POST("finish/inquiry/finish/production")
    Call<ResponseBody>  finishProduction(@QueryMap Map<String,Object> invoices);

    @POST("remove/bank")
    Call<ResponseBody>  deletAccount(@Query("account") String account);

    /**
     * Map entries go in the query string, but the reply is parsed as ValidateResult rather than
     * left raw.
     */
    @POST("feedback")
    Call<ValidateResult>  getFeedback(@QueryMap Map<String,Object> feedback);

    @POST("registration/technology")
    Call<Processing>  getProcessing();

    /*注册获取下一页的数据*/
    @FormUrlEncoded
    @POST("registration/information")
    Call<ValidateResult>  setRegistration(@FieldMap Map<String,Object> information);

    @POST("sel/user/get")
    Call<DemandUser>  getDemandUser();

    @POST("upload/user/data")
    Call<ResponseBody>  setDemandUser(@QueryMap Map<String,Object> userInfo);

    @POST("upload/company/data")
    Call<ResponseBody>  setDemandCompany(@QueryMap Map<String,Object> userInfo);

    @POST("center/release/final/round")
    Call<ResponseBody>  getInquiryRound(@QueryMap Map<String,Object> finalchoice);

    @POST("individual/order/offer")
    Call<ResponseBody>  setInquiryOffer(@QueryMap Map<String,Object> userInfo);

    /**
     * Search criteria travel as query parameters, for example {k=v} gives
     * product/list/getfactory?k=v, and the result is parsed as FactoryList.
     */
    @POST("product/list/getfactory")
    Call<FactoryList>  getFactory(@QueryMap Map<String,Object> search);

    @POST("order/offer/update")
    Call<ResponseBody>  SetSupplierOffer(@QueryMap Map<String,Object> userInfo);

    /*收货*/
    @POST("finish/affirm/delivery")
    Call<ResponseBody>  setDelivery(@Query("id") String id);

    /**
     * Returns a raw ResponseBody, so the caller must read and close it itself.
     */
    @POST("finish/affirm/payment/account")
    Call<ResponseBody>  confirmPayAccount(@QueryMap Map<String,Object> reservation_date);

    @POST("finish/inquiry/bind/advance/bank/pay")
    Call<ResponseBody>  bindingPayAccount(@QueryMap Map<String,Object> invoices);

    /**
     * Two query parameters are URL-encoded in declaration order. For example odd "A1" and company
     * "B" give logistics/info?odd=A1&company=B.
     */
    @POST("logistics/info")
    Call<LogisticsDate>  logisticsInfo(@Query("odd") String odd,@Query("company") String company);

    /*center/release/getenquiries*/
    @POST("center/release/getenquiries")
    Call<MyInquiryDate>  getInquiryDate(@Query("id") String id);



    /*发送验证码*/
    @POST("bank/send/code")
    Call<BankCode>  getBankCode(@Query("phone") String phone);

    /*密码忘记验证码*/
    @FormUrlEncoded
    @POST("registration/changepassword")
    Call<ValidateResult>  changePassword(@Query("code") String code, @Query("verification_key") String verification_key,
                                         @Field("pwd") String pwd, @Field("pwds") String pwds);

    /**
     * Both the key and the code go in the query string. The parsed User is the same type that
     * login and the refresh calls return.
     */
    @POST("verification")
    Call<User>  codeLogin(@Query("verification_key") String verification_key, @Query("code") String code);

    @POST("center/choiceness/save")
    Call<ResponseBody>  saveChoiceness(@QueryMap Map<String,Object> address_id);

    /*升级*/
    @GET("appandroid/supply.apk")
    Call<ResponseBody> downLoad();


    /*关于消息*/
    @POST("top/notice")
    Call<TopNotice> getTopNotice();

    @POST("carousel")
    Call<Carousel> getCarousel();

    @POST("bank/account/list")
    Call<AccountList>  getAccountlist();

    @POST("archives")
    Call<Archives>  getArchives();

    @POST("registration/forgetpassword")
    Call<PassCode>  sendChanCode(@Query("phone") String phone);

    @POST("registration")
    Call<Vercode>  sendCode(@Query("phone") String phone);

    @POST("logistics/oddRecognition")
    Call<ShipCompany>  oddRecognition(@Query("odd") String odd);

    @POST("finish/inquiry/consult")
    Call<ResponseBody>  setLnquiryConsult(@QueryMap Map<String,Object> msg_content);

    @POST("add/account")
    Call<ResponseBody>  addAccount(@QueryMap Map<String,Object> invoices);

    @POST("finish/inquiry/solve/issue")
    Call<ResponseBody>  solveIssue(@QueryMap Map<String,Object> result);

    @POST("finish/inquiry/urge")
    Call<ResponseBody>  urgeProduction(@Query("id") String id);

    @POST("center/offer/report")
    Call<ResponseBody>  setReport(@Query("id") String id);

    @POST("center/corporate/editaccount")
    Call<ResponseBody>  editAccount(@QueryMap Map<String,Object> userInfo);

    @POST("finish/inquiry/production/plan/dispose")
    Call<ResponseBody>  disposePlan(@QueryMap Map<String,Object> invoices);

    @POST("finish/inquiry/deliver")
    Call<ResponseBody>  setDeliver(@QueryMap Map<String,Object> invoices);

    @POST("finish/inquiry/production/add")
    Call<ResponseBody>  addProduction(@QueryMap Map<String,Object> invoices);

    /**
     * The account and id are sent as separate query parameters, and the reply is parsed as
     * BankAccount, the same type setBankAccount returns.
     */
    @POST("active/account")
    Call<BankAccount>  ActiveAccount(@Query("account") String account,@Query("id") String id);

    @POST("finish/inquiry/production/type")
    Call<ResponseBody>  setProductionType(@Query("id") String id);

    @POST("center/corporate/account")
    Call<Account>  getAccount();

    @POST("query/inquiry/inquiry")
    Call<QueryInquiry>  getQueryInquiry(@Query("id") String id);

    /**
     * All three arguments become query parameters, named acctBank and account exactly as written
     * in the annotations.
     */
    @POST("bank/open/account")
    Call<BankAccount>  setBankAccount(@Query("code") String code, @Query("acctBank") String acctBank,
                                      @Query("account") String account);

    /*签约验证接口*/
    @POST("mould/obtaindetails/signagreement")
    Call<ResponseBody>  getInquirySign(@Query("id") String id);

    @POST("change/avatar")
    Call<Information>  setAvatar(@Query("id_img") String id_img);

    @POST("query/qualification/inquiry")
    Call<QueryQualification>  getQueryQualification(@Query("id") String id);

    @POST("simple/registration")
    Call<Information>  setSimple(@QueryMap Map<String,Object> userInfo);

    /**
     * The int is written as its decimal text, so 1 becomes individual_enterprise=1.
     */
    @POST("sel/user/identity")
    Call<ResponseBody>  setIdentity(@Query("individual_enterprise") int individual_enterprise);

    @POST("thaw/quality")
    Call<ResponseBody>  thawQuality(@Query("id") String id);


    @POST("center/release/pk/{inquiry}")
    Call<ResponseBody>  getInquiryOfferPk(@Path("inquiry") String id, @QueryMap Map<String,Object> money);

    @POST("center/release/detailspage")
    Call<InquiryDetails>  getInquiryDetails(@Query("id") String id);

    @POST("collection/getdata")
    Call<Collection>  getCollection(@Query("page") int page);

    @POST("center/choiceness/change")
    Call<ResponseBody>  setChoiceness(@Query("id") String id);

    @POST("collection/registerexamines/cancel")
    Call<ResponseBody>  endCollection(@Query("id") String id);

    /**
     * The int id and the String flag are both query parameters; a null is_check drops only that
     * parameter.
     */
    @POST("shipping/ischeck")
    Call<ResponseBody>  checkAddress(@Query("id") int id,@Query("is_check") String is_check);

    @POST("order/apply/lookup")
    Call<Consult>  getConsult(@Query("order_id") String id);

    @POST("order/apply/consult")
    Call<ResponseBody>  setConsult(@QueryMap Map<String,Object>  id);

    @POST("add/shipping/address")
    Call<ResponseBody>  addAddress(@QueryMap Map<String,Object> userInfo);

    @POST("edit/shipping/address")
    Call<ResponseBody>  editAddress(@QueryMap Map<String,Object> userInfo);

    @POST("finish/inquiry/post/issue")
    Call<ResponseBody>  postIssue(@QueryMap Map<String,Object> issue);

    @POST("order/apply/admin")
    Call<ResponseBody>  getAdmin(@Query("id") String id);

    @POST("finish/inquiry/post/balance")
    Call<ResponseBody>  postBalance(@Query("id") String id);

    /**
     * Mixes a path segment with a query parameter. For example ("x", 3) gives
     * finish/inquiry/set/address/x?id=3.
     */
    @POST("finish/inquiry/set/address/{inquiryFinish}")
    Call<ResponseBody>  setAddress(@Path("inquiryFinish") String inquiryFinish,@Query("id") int id);

    @POST("del/shipping/address")
    Call<ResponseBody>  delAddress(@Query("id") int id);

    @POST("finish/lnquiry")
    Call<Lnquiry>  getLnquiry(@QueryMap Map<String,Object> id);

    @POST("finish/inquiry/show")
    Call<LnquiryShow>  getLnquiryShow(@Query("id") String id);

    @POST("finish/post/plan")
    Call<ResponseBody>  postPlan(@QueryMap Map<String,Object> userInfo);

    /**
     * Sends center/release/demandstate?id=<demandId>.
     */
    @POST("center/release/demandstate")
    Call<ResponseBody> setDemandrOffer(@Query("id") int demandId);

    @POST("center/release/demandstate")
    Call<ResponseBody> delInquiryOffer(@Query("id") int inquiryId);

    @POST("finish/inquiry/bank/pay")
    Call<OrderPayShow>  getOrderPay(@Query("id") String id);

    /**
     * The Java parameter id is sent under the query key page, so getSupplierOffer("k", 2) gives
     * order/myoffer?key=k&page=2.
     */
    @POST("order/myoffer")
    Call<SupplierOffer> getSupplierOffer(@Query("key") String key, @Query("page") int id);

    @POST("search/pay/info")
    Call<OrderPayInfo>  getPayInfo(@QueryMap Map<String,Object> order_id);

    @POST("factory/look/details/hentication")
    Call<SupplierInfor> getSupplierInfor(@Query("id") String id);

    @POST("factory/look/details/authentication")
    Call<SupplierInfor> getSupplierInforToken(@Query("id") String id);

    @POST("center/archives/revoke")
    Call<ResponseBody> ApplyyRevoke();

    /**
     * The second argument goes out under the query key pae exactly as spelled in the annotation.
     */
    @POST("product/center")
    Call<SupplierGood> getSupplierGood(@Query("id") String id, @Query("pae") int pae);

    @POST("registration/province")
    Call<Address> getAddress();

    /**
     * PUT with the token as the Authorization header value. Retrofit sends the string verbatim, so
     * any scheme prefix must already be in it; a null token leaves the header out.
     */
    @PUT("authorizations/current")
    Call<User> refresh(@Header("Authorization") String token);

    /**
     * Same PUT as refresh(String) but without a header argument. Java chooses between the two
     * overloads by argument count.
     */
    @PUT("authorizations/current")
    Call<User> refresh();

    /**
     * Same method and path as refresh(), but the body is deserialized as Token instead of User.
     */
    @PUT("authorizations/current")
    Call<Token> getCurrent();

    /**
     * The Java parameter device_id is sent as the query key delid.
     */
    @POST("remove/device")
    Call<Device> remDevice(@Query("delid") int device_id);

    @POST("add/device")
    Call<Device> setDevice(@QueryMap Map<String,Object> device_name);

    /**
     * Three query parameters. The code and verification_key pairing matches changePassword and
     * codeLogin.
     */
    @POST("registration/attestation")
    Call<ValidateResult> validateCode(@Query("code") String code, @Query("verification_key") String verification_key,@Query("phone") String phone);

    @POST("shipping/address")
    Call<ShippingAddress> getShippingAddress();

    @POST("notice/obtain")
    Call<Notice> getNotice();

    @POST("notifications/show")
    Call<MailList> getMail(@Query("page") int page);

    @POST("news")
    Call<Jourmalism> getJourmalism();

    @POST("center/archives/release")
    Call<ResponseBody> setObtain(@QueryMap Map<String,Object> userInfo);

    /*更换手机号码*/
    @POST("phone/edit")
    Call<ResponseBody> editPhone(@QueryMap Map<String,Object> userInfo);

    /*center/agreement*/
    @POST("center/agreement")
    Call<ResponseBody> setAgreement(@Query("path") String path);

    @POST("cash/amt")
    Call<BankCash> cashAmt(@QueryMap Map<String,Object> userInfo);

    /*获取证件类型*/
    @POST("bank/idcard/type")
    Call<IdcardType> getIdcardType();

    /*获取更换手机验证码旧手机*/
    @POST("old/phone/send/code")
    Call<editPhoneCode> setOldPhoneCode();

    /*获取更换手机验证码新手机*/
    @POST("new/phone/send/code")
    Call<editPhoneCode> setNewPhoneCode(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("oldpassword")
    Call<ValidateResult> setOldPws(@Field("old_password") String old_password, @Field("new_password") String new_password);

    @POST("get/company/seach")
    Call<CompanySeach> getCompanySeach(@Query("key") String key);

    @POST("center/archives/saveInfo")
    Call<ResponseBody> setInfo(@QueryMap Map<String,Object> userInfo);

    @POST("center/archives/saveIndustry")
    Call<Archives> setIndustry(@QueryMap Map<String,Object> userInfo);

    @POST("center/archives/saveIntroduce")
    Call<ResponseBody> setIntroduce(@QueryMap Map<String,Object> userInfo);

    @POST("center/archives/apply")
    Call<ResponseBody> setApplyy(@QueryMap Map<String,Object> userInfo);

    @POST("center/archives/saveQualifications")
    Call<ResponseBody> setQualifications(@QueryMap Map<String,Object> aptitude);

    /*@Part指定传递的是什么*/
    @Multipart
    @POST("center/archives/idcard")
    Call<Idcard> setIdcard(@Part("folder") RequestBody folder, @Part MultipartBody.Part imgList,@Query("side") String side);

    /**
     * Same multipart shape as ImageFile, with an unnamed Part for the image, but the reply is
     * parsed as License.
     */
    @Multipart
    @POST("center/archives/business")
    Call<License> setBusiness(@Part("folder") RequestBody folder, @Part MultipartBody.Part imgList);

    /*车牌号图片识别*/
    @Multipart
    @POST("plate/number/ocr")
    Call<deliverImage> deliverImage(@Part("folder") RequestBody folder,  @Part MultipartBody.Part imgList);

    /*设备编辑*/
    @POST("modify/device")
    Call<ResponseBody> modDevice(@QueryMap Map<String,Object> type);

    /**
     * Device ids travel as query parameters, not in the body.
     */
    @POST("bind/mes")
    Call<ResponseBody> setEMSList(@QueryMap Map<String,Object> deviceIds);

    /**
     * GET with no parameters; the list is parsed as EMSList.
     */
    @GET("mes/list")
    Call<EMSList> getEMSList();

    /**
     * Overloads getInquiry(Map). The compiler picks by argument types, and the two overloads hit
     * different paths and return different types.
     */
    @POST("center/release")
    Call<InquiryOffer> getInquiry(@Query("time") String time,@Query("page") int id);

    /**
     * Java names and wire keys are crossed: setInquiryRound("5", "9") sends
     * center/offer/finalchoice?userid=5&id=9.
     */
    @POST("center/offer/finalchoice")
    Call<ResponseBody>  setInquiryRound(@Query("userid") String id,@Query("id") String type);

    @POST("sign/order/agreement")
    Call<ResponseBody>  setInquirySign(@Query("id") String id);

    @POST("with/out/agree")
    Call<Agreement>  getAgree(@Query("id") String id);

    @POST("finish/inquiry/bind/balance/bank/pay")
    Call<ResponseBody>  getPayBankInfo(@QueryMap Map<String,Object> userInfo);

    @POST("center/release/finalquotation")
    Call<InquiryOfferShow> getInquiryOffer(@Query("id") String id);

    /**
     * The id fills {inquiry} in the path, and the remaining fields become query parameters.
     */
    @POST("individual/order/final/offer/{inquiry}")
    Call<ResponseBody> finalInquiryOffer(@Path("inquiry") String id,@QueryMap Map<String,Object> userInfo);

    /**
     * The int id is written in decimal, and the reply is parsed as endInquiryOffer.
     */
    @POST("center/release/advance/finish")
    Call<endInquiryOffer> endInquiryOffer(@Query("id") int id);

    /*暂存需求表*/
    @POST("center/archives/obtain")
    Call<Demand> getObtain();

    @POST("acquisition/device")
    Call<Device> getDevice();

    @POST("center/preference")
    Call<Preference> getPreservation();

    @POST("member/information")
    Call<Information> getInformation();

    @POST("bank/getall")
    Call<CapitalAccount> getCapitalAccount();

    @POST("center/preference/preservation")
    Call<ResponseBody> setPreservation(@QueryMap Map<String,Object> userInfo);

    @POST("mould/obtaindetails")
    Call<InquiryShow> getInquiryShow(@Query("id") String id);

    @POST("mould/obtaindetails/toke")
    Call<InquiryShow> getInquiryShowToke(@Query("id") String id);

    @POST("submit/inquiry")
    Call<ResponseBody> setMyInquiry(@QueryMap Map<String,Object> userInfo);

    /**
     * Path-only request, for example getNoticeShow("12") posts to notice/obtain/12. A null id
     * makes Retrofit throw, because path values are mandatory.
     */
    @POST("notice/obtain/{id}")
    Call<NoticeShow> getNoticeShow(@Path("id") String id);

    /**
     * Same Java name as the time/page overload, but it posts the map to inquiry/type and parses
     * Inquiry.
     */
    @POST("inquiry/type")
    Call<Inquiry> getInquiry(@QueryMap Map<String,Object> userInfo);

    @POST("post/virAcctBook/examine")
    Call<ResponseBody> setExaminePost(@QueryMap Map<String,Object> userInfo);

    @POST("get/my/examine")
    Call<Examine> getExamine();

    @POST("center/reputation/data")
    Call<Reputation> getReputation(@QueryMap Map<String,Object> userInfo);

    @POST("center/archives/supplierquery")
    Call<SupplierSearch> supplierSearch(@Query("search") String search);

    @POST("query/bill")
    Call<Billlist> queryBill(@QueryMap Map<String,Object> userInfo);

    @POST("collection/registerexamines")
    Call<ResponseBody> setCollection(@Query("id") String id);

    /**
     * Unlike the PUT refresh methods, this one POSTs to authorizations/current while passing the
     * Authorization header itself.
     */
    @POST("authorizations/current")
    Call<User> refreshToken(@Header("Authorization") String token);

    /**
     * The username rides in the URL query, while the password is a form field in the body.
     */
    @FormUrlEncoded
    @POST("authorizations")
    Call<User> login(@Query("username") String name, @Field("password") String password);

    /**
     * The token is passed as a query parameter, not as a header, and the reply is parsed as the
     * same User as login.
     */
    @POST("quicklylogin")
    Call<User> jgLogin(@Query("token") String token);


    /*查询极光id*/
    @POST("user/chat/init")
    Call<JGUser>  getInitialJG();

    /**
     * Both values are query parameters; a null accountName omits only that key.
     */
    @POST("edit/first/account")
    Call<ResponseBody> setAccount(@Query("account") String account, @Query("accountName") String accountName);

    /*版本号更新*/
    @POST("test/version")
    Call<AndroidVersion> getVersion();

}
