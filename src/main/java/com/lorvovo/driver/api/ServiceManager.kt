/*
 * Collects the server addresses that the driver app uses in one shared Kotlin object, whose string
 * properties are all filled in by a single init block. Most entries are BaseUrl followed by a
 * fixed path, so the base chosen at startup decides where nearly every request goes. A few entries
 * hold complete addresses of their own. Kotlin runs the init block once, on first access to the
 * object, so driver.baseUrl is read at that moment and later changes to the property are not seen.
 * Callers only read these strings; nothing here sends a request.
 */
package com.lorvovo.driver.api

/**
 * A Kotlin object has one shared instance, so every caller reads the same strings. None of the
 * properties has an initializer, so each newly declared property needs exactly one assignment
 * inside init, or the object will not compile.
 */
object ServiceManager {
    val Token:String
    val GetCodeUrl:String
    val LoginUrl:String
    val UserProFile:String
    /**
     * This is the only property declared with var, so code outside this object can replace the
     * one-click login address after init; every other entry stays fixed once it is set.
     */
    var dunOneClickLogin:String
    /**
     * The string ends in a token query parameter with no value, so a usable connection address is
     * built by appending the token to it. It is a wss address on its own host.
     */
    val WebSocketUrl:String
    val USERR:String
    val YINSI:String
    /**
     * From here down, every declared property gets its value in init. Because each is a val, a
     * second assignment to the same name would be rejected by the compiler rather than silently
     * overwriting the first.
     */
    val FindDriverAuthInFo:String


    val CardUpLoad:String
    val LicenCeUpLoad:String
    val TranOSSUpLoad:String
    val auditCard:String

    /**
     * Go by the paths, not the names: SaveWayTran and SaveLicenseUpLoad both point at upload
     * endpoints for licence images under carAutomaticAuth.
     */
    val SaveWayTran:String
    val SaveLicenseUpLoad:String
    val FindCarDiscern:String
    val carAutomaticAuth:String
    val FindCarList:String
    val planDetails:String
    val scanCodePlan:String
    val findHomePlan:String
    val getOrderWaybillStatistics:String
    val sendPic:String
    val confirWayBill:String
    val dirverFindOrder:String
    val dirverOffer:String
    val findInFoByCode:String
    val saveRipe:String
    val findDirverGoods:String
    val dirverGoodsOffer:String
    val goodsFindDetails:String
    val findWayBillType:String
    val pleaseBack:String
    val boundDeviceToken:String
    val findMessageHistory:String
    val findMessageDeatils:String
    val findOrderBreak:String
    val evaLuation:String
    val getDataAddress:String
    val insertEvalutaion:String
    val manageEvaLuation:String
    val findWayBillDetails:String
    val saveDirverWay:String
    val findDirverWay:String
    val closeWayBill:String
    val receiveWaybill:String
    val statisticsWaybill:String
    val checkOrderAnount:String
    val findCustomerByUserId:String
    val queryBankCard:String
    val withBindCard:String
    val findCard:String
    val active:String
    val queryPassWord:String
    /**
     * setPassWord, upDatePassWord and findPassWord differ only in their endings (message,
     * messages, messagesz). Copy these paths character for character when editing them, because a
     * one-letter slip lands on a different endpoint.
     */
    val setPassWord:String
    val upDatePassWord:String
    val upDateSendCode:String
    val findPassWord:String
    val validity:String
    val depositTwo:String
    /**
     * findMonthDetail and queryPayDetails differ only by a trailing s (query/detail versus
     * query/details).
     */
    val findMonthDetail:String
    val queryPayDetails:String
    val findOrderSettleListDriver:String
    val findOrderSettleYetListDriver:String
    val queryWithdraw:String
    val saveOpinion:String
    val saveImg:String
    val queryVersionControl:String
    val findAuthStatus:String
    val saveTran:String
    val findDriverWayById:String
    val updateDriverWayById:String
    val findCarriersAuth:String
    val findCarriersInfo:String
    val saveCarriersCompany:String
    val saveCarriersCard:String
    val findCarriersMy:String
    val emailAuth:String
    val sendCodeEmail:String
    val findMyCarriers:String
    val findMyDriver:String
    val findCarriersByPhone:String
    val saveCarriers:String
    val findDriverByPhone:String
    val saveDriver:String
    val updatePayObject:String
    val deleteCarriersDriver:String
    val updateApplyPause:String
    val updateApplyRecover:String
    val updateApplyReplaceCarriers:String
    val findCarrierAddsShipper:String
    val findConsignorList:String
    val saveCarrierAddsShipper:String
    val updateCustCarriersConsignor:String
    val deleteCarrierAddsShipper:String
    val findPlanType:String
    val closePlan:String
    /**
     * saveSendBill and saveWayBill are built from the same path, so they hold equal strings. They
     * are still separate properties, so changing one assignment leaves the other unchanged.
     */
    val saveSendBill:String
    val findPlanByPlanId:String
    val consignorTakeBackPlan:String
    val findPlanDriverCar:String
    val clickPlanCar:String
    val findPayFreightForwarder:String
    val savePayFreightForwarder:String
    val deletePayFreightForwarder:String
    val findPayFreightForwarderList:String
    val sendOrder:String
    val saveWayBill:String
    val findTranIdByDriverId:String
    val findWaybillLocus:String
    val queryCompanyBindCard:String
    val waybillQueryConditions:String
    val sourcingCenterSearchCondition:String
    val dealMessageDetailDriver:String
    val userLogout:String
    val findDistanceByWaybillNum:String
    val findWaybillPickU:String
    val findCarLocationByWaybillNum:String
    val findCarLocation:String
    val saveWaybillMsgRecord:String
    val findDriverOrderWaybill:String
    val updateDriverStatus:String
    val findFileAddrByPlan:String
    /**
     * Unlike most entries, the four carLocationInfo addresses and the two log addresses sit
     * directly under BaseUrl, without the /ws segment.
     */
    val addCarLocationInfo:String
    val findCarLocationInfo:String
    val deleteCarLocationInfo:String
    val carPositionSend:String
    /**
     * logSend and uploadExceptionFile share the /log prefix: the first takes log data and the
     * second takes a file.
     */
    val logSend:String
    val dealMessageHistoryDetailDriver:String
    val uploadExceptionFile:String
    val uploadReceiptPicture:String


    /**
     * BaseUrl is declared after the entries that are built from it. That is allowed because no
     * property has an initializer: only the order of statements inside init decides when BaseUrl
     * can be read.
     */
    val BaseUrl:String
    /**
     * The JVM runs this block during class initialization, under its own lock, so threads that
     * touch ServiceManager at the same time all see the finished values. If the block threw, the
     * object would fail to initialize, and later accesses would fail too.
     */
    init {
        // Token does not read BaseUrl, so its place before the BaseUrl assignment is not
        // constrained. As a val, it cannot be changed after this line.
        Token = ""
        // Every line below that reads BaseUrl needs this assignment to come first. The properties
        // have no initializers, so the compiler rejects any read of BaseUrl before this point.
        // Each entry is built once from this string, so changing it moves all of them except
        // WebSocketUrl, USERR and YINSI.
        // The system property driver.baseUrl points the app at another server (the backend stand-in in tests).
        BaseUrl = System.getProperty("driver.baseUrl") ?: "https://api.example/android"
        // With driver.baseUrl unset, this yields the default base followed by /ws/sendAuthNum.
        // Concatenation adds no separator and trims nothing, so a property value that ends in a
        // slash produces a double slash before ws.
        GetCodeUrl = BaseUrl + "/ws/sendAuthNum"
        LoginUrl = BaseUrl + "/ws/authMobile"
        // The value set here is only a starting value, because the property is var and other code
        // may reassign it.
        dunOneClickLogin = BaseUrl + "/ws/oneClickLogin"
        UserProFile = BaseUrl + "/system/user/profile"
        // This and the next two lines use string literals with no BaseUrl part.
        WebSocketUrl = "wss://api.example/websocket?token="
        USERR = "https://admin.example/newUserService"
        YINSI = "https://admin.example/driverprivacy"
        // Its path shares the peopleAutomaticAuth prefix with the three upload entries and
        // auditCard below.
        FindDriverAuthInFo = BaseUrl + "/ws/peopleAutomaticAuth/getSubmitPeopleList"


        // CardUpLoad, LicenCeUpLoad and TranOSSUpLoad are the three peopleAutomaticAuth paths
        // whose names end in Ocr.
        CardUpLoad = BaseUrl + "/ws/peopleAutomaticAuth/uploadCardOcr"
        LicenCeUpLoad = BaseUrl + "/ws/peopleAutomaticAuth/uploadLicenceOcr"
        TranOSSUpLoad = BaseUrl + "/ws/peopleAutomaticAuth/uploadTranAuthOcr"
        auditCard = BaseUrl + "/ws/peopleAutomaticAuth/auditCard"

//        替换车辆识别用的文件
        SaveWayTran = BaseUrl + "/ws/carAutomaticAuth/uploadTransportationLicense"
        // The car-side counterpart of FindDriverAuthInFo is FindCarDiscern on the next line, which
        // reads getSubmitLicenseListOne under carAutomaticAuth.
        SaveLicenseUpLoad = BaseUrl + "/ws/carAutomaticAuth/uploadVehicleLicense"
        FindCarDiscern = BaseUrl + "/ws/carAutomaticAuth/getSubmitLicenseListOne"
        carAutomaticAuth = BaseUrl + "/ws/carAutomaticAuth/carAutomaticAuth"
//        查询车辆的接口
        FindCarList = BaseUrl + "/ws/cust/findCarList"

//         运单详情
        planDetails = BaseUrl + "/ws/plan/findPlanDetails"
//扫码派单
        scanCodePlan = BaseUrl + "/ws/driverWaybill/qrCodeWaybill"
//        首页查询
        findHomePlan = BaseUrl + "/ws/driverWaybill/findWaybill"
//首页查询上面的统计信息
        getOrderWaybillStatistics = BaseUrl + "/ws/driverWaybill/getOrderWaybillStatistics"
//        发图片的接口
        sendPic = BaseUrl + "/ws/driverWaybill/uploadPicture"
//        确认运单的接口
        confirWayBill = BaseUrl + "/ws/driverWaybill/confirmWaybill"

        /**调度中心用的*/
        /**
         * 调度中心查询接口
         * */
        dirverFindOrder = BaseUrl + "/ws/traceVieOrder/driverFindVieOrder"
        /**
         * 调度中心报价接口
         * */
        dirverOffer = BaseUrl + "/ws/traceVieOrder/driverOffer"
        /**
         * 调度中心运单的详情信息
         * */
        findInFoByCode = BaseUrl + "/ws/dispatch/findInfoByCode"
        /**
         * 确认接单接口
         * */
        saveRipe = BaseUrl + "/ws/dispatch/saveRipe"
        /**
         * 查询货源中心的数据
         * */
        findDirverGoods = BaseUrl + "/ws/plan/findSourcingCenterPlan"
        /**
         * 司机货源中心报价
         * */
        dirverGoodsOffer = BaseUrl + "/ws/driverGoodSource/driverGoodSourceOffer"
        /**
         * 查询货源中心的详情
         * */
        goodsFindDetails = BaseUrl + "/ws/driverGoodSource/findDriverGoodSourceDetail"
        /**
         * 首页和运单使用的一个接口
         * */
        findWayBillType = BaseUrl + "/ws/driverWaybill/findWaybillByType"

        /**
         * 问题反馈接口
         * */
        pleaseBack = BaseUrl + "/ws/orderDefaultLog/capplyOrderDefault"


        /**
         * 绑定token
         * */
        boundDeviceToken = BaseUrl + "/ws/pushDeviceToekn/boundDeviceToken"

        /**
         * 消息中心的查询
         * */
        findMessageHistory = BaseUrl + "/ws/pushMessageHistory/findMessageHistoryDriver"

        /**
         * 消息中心详情的查询
         * */
        findMessageDeatils = BaseUrl + "/ws/pushMessageHistory/findMessageHistoryDetailDriver"

        /**
         * 查询异常日志
         * */
        findOrderBreak = BaseUrl + "/ws/orderDefaultLog/findOrderDefaultLog"

        /**
         * 违约评价接口
         * */
        evaLuation = BaseUrl + "/ws/evaluation/evaluation"
        /**
         * 获取地区的接口
         * */
        getDataAddress = BaseUrl + "/ws/provincesCities/getData"
        /**
         * 保存评价接口
         * */
        insertEvalutaion = BaseUrl + "/ws/evaluation/insetEvaluation"
        /**
         * 保存编辑接口
         * */
        manageEvaLuation = BaseUrl + "/ws/evaluation/manageEvaluation"
        /**
         * 运单详情使用的接口
         * */
        findWayBillDetails = BaseUrl + "/ws/shipperWaybill/findWaybillDetail"
        /**
         * 新增路线
         * */
        saveDirverWay = BaseUrl + "/ws/driverWay/saveDriverWay"
        /**
         *查询路线信息
         * */
        findDirverWay = BaseUrl + "/ws/driverWay/findDriverWay"
        /**
         * 关闭运单接口
         * */
        closeWayBill = BaseUrl + "/ws/driverWaybill/closeWaybill"
        /**
         * 货单接口
         * */
        receiveWaybill = BaseUrl + "/ws/driverWaybill/receiveWaybill"
        /**
         * 运单统计
         * */
        statisticsWaybill = BaseUrl + "/ws/driverWaybill/statisticsWaybill"
        /**
         * 确认对账
         * */
        checkOrderAnount = BaseUrl + "/ws/orderSettle/checkOrderAmount"
        /**
         * 账户管理使用
         * */
        findCustomerByUserId = BaseUrl + "/ws/payCustomer/findCustomerByUserId"

        /**
         * 绑卡时候查询的信息
         * */
        queryBankCard = BaseUrl + "/ws/bind/queryBankCard"
        /**
         * 绑定银行卡
         * */
        withBindCard = BaseUrl + "/ws/withdraw/bindCard"

        /**
         * 查询银行卡
         * */
        findCard = BaseUrl + "/ws/withdraw/findCard"
        /**
         * 激活
         * */
        active = BaseUrl + "/ws/withdraw/active"

        /**
         * 查询支付密码
         * */
        queryPassWord = BaseUrl + "/ws/paycipher/queryPassword"

        /**
         * 设置支付密码
         * */
        setPassWord = BaseUrl + "/ws/paycipher/message"

        /**
         * 修改支付密码
         * */
        upDatePassWord = BaseUrl + "/ws/paycipher/messages"

        /**
         * 发送修改手机验证码
         * */
        upDateSendCode = BaseUrl + "/ws/paycipher/sendmassage"
        /**
         * 查询支付密码(找回密码)
         * */
        findPassWord = BaseUrl + "/ws/paycipher/messagesz"
        // validity carries no query part, like every BaseUrl entry here, so any parameters are not
        // part of this string.
        validity = BaseUrl + "/ws/paycipher/validity"
        /**
         * 提现
         * */
        depositTwo = BaseUrl + "/ws/withdraw/depositTwo"
        /**
         * 月份明细查询
         * */
        findMonthDetail = BaseUrl + "/ws/query/detail"
        /**
         * 支付明细查询
         * */
        queryPayDetails = BaseUrl + "/ws/query/details"
        /**
         * 运单对账
         * */
        findOrderSettleListDriver = BaseUrl + "/ws/ordersettleapp/findOrderSettleListDriver"
        /**
         * 已结算的点击查询接口
         * */
        findOrderSettleYetListDriver = BaseUrl + "/ws/ordersettleapp/findOrderSettleYetListDriver"


        /**
         * 查询提现信息
         * */
        queryWithdraw = BaseUrl + "/ws/withdraw/queryWithdraw"

        /**
         * 保存实名认证问题接口
         * */
        saveOpinion = BaseUrl + "/ws/operation/saveOpinion"

        /**
         * 图片上传接口
         * */
        saveImg = BaseUrl +"/ws/operation/saveImg"


        /**
         * 查询版本信息接口
         * */
        queryVersionControl = BaseUrl +"/ws/versionControl/queryVersionControl"

        /**
         * 查询 是否开启报班权限
         * */
        findAuthStatus = BaseUrl +"/ws/cust/findAuthStatus"

        /**运输证保存接口**/
        saveTran = BaseUrl +"/ws/cust/saveTran"

        // Neither of these two driverWay addresses contains an id or a placeholder, so the string
        // is the same whatever record a caller works with.
        findDriverWayById = BaseUrl +"/ws/driverWay/findDriverWayById"

        updateDriverWayById = BaseUrl +"/ws/driverWay/updateDriverWayById"

        /**
         * 查询承运方实名认证数据
         * */
        findCarriersAuth = BaseUrl +"/ws/cust/findCarriersAuth"

        /**
         * 查询承运方基本数据
         * */
        findCarriersInfo = BaseUrl +"/ws/cust/findCarriersInfo"

        // Both carrier save addresses sit under /ws/cust, next to findCarriersAuth and
        // findCarriersInfo.
        saveCarriersCompany = BaseUrl +"/ws/cust/saveCarriersCompany"

        saveCarriersCard = BaseUrl +"/ws/cust/saveCarriersCard"

        /**
         * 查询用户车主数据
         * */
        findCarriersMy = BaseUrl +"/ws/cust/findCarriersMy"

        /**
         * 邮箱验证实名认证
         * */
        emailAuth = BaseUrl +"/ws/cust/shipperCardAuthEmail"

        /**
         * 发送验证码
         * */
        sendCodeEmail = BaseUrl +"/ws/cust/sendEmailCode"

        // findMyCarriers and findMyDriver differ only in their last path segment under /ws/cust.
        findMyCarriers = BaseUrl +"/ws/cust/findMyCarriers"

        findMyDriver = BaseUrl +"/ws/cust/findMyDriver"

        /**
         * 根据手机号查询车主
         * */
        findCarriersByPhone = BaseUrl +"/ws/cust/findCarriersByPhone"

        /**
         * 保存车主信息
         * */
        saveCarriers = BaseUrl +"/ws/cust/saveCarriers"

        /**
         * 根据手机号查询司机信息
         * */
        findDriverByPhone = BaseUrl +"/ws/cust/findDriverByPhone"

        /**
         * 保存司机信息
         * */
        saveDriver = BaseUrl +"/ws/cust/saveDriver"

        /**
         * 修改支付对象
         * */
        updatePayObject = BaseUrl +"/ws/cust/updatePayObject"

        /**
         * 解绑车主司机
         * */
        deleteCarriersDriver = BaseUrl +"/ws/cust/deleteCarriersDriver"

        /**
         * 申请暂停
         * */
        updateApplyPause = BaseUrl +"/ws/cust/updateApplyPause"

        /**
         * 申请恢复
         * */
        updateApplyRecover = BaseUrl +"/ws/cust/updateApplyRecover"

        /**
         * 申请替换车主
         * */
        updateApplyReplaceCarriers = BaseUrl +"/ws/cust/updateApplyReplaceCarriers"

        /**
         * 查询车主的委托人
         * */
        findCarrierAddsShipper = BaseUrl +"/ws/carriersConsignor/findCarrierAddsShipper"

        /**
         * 查询委托人信息
         * */
        findConsignorList = BaseUrl +"/ws/carriersConsignor/findConsignorList"

        /**
         * 保存委托人信息
         * */
        saveCarrierAddsShipper = BaseUrl +"/ws/carriersConsignor/saveCarrierAddsShipper"

        /**
         * --暂停委托人
         * --恢复委托人
         * */
        updateCustCarriersConsignor = BaseUrl +"/ws/carriersConsignor/updateCustCarriersConsignor"

        /**
         * 删除委托人
         * */
        deleteCarrierAddsShipper = BaseUrl +"/ws/carriersConsignor/deleteCarrierAddsShipper"

        /**
         * 查询货源中心货源
         * */
        findPlanType = BaseUrl +"/ws/plan/findPlanByType"

        /**
         * 更多操作-关闭货源
         * */
        closePlan = BaseUrl +"/ws/plan/closePlan"

        /**
         * 运单发布
         * */
        saveSendBill = BaseUrl +"/ws/shipperWaybill/saveWaybill"

        /**
         * 货源详情查询
         * */
        findPlanByPlanId = BaseUrl +"/ws/plan/findPlanByPlanId"

        /**
         * 取回运单
         * */
        consignorTakeBackPlan = BaseUrl +"/ws/carriersConsignor/consignorTakeBackPlan"

        /**
         * 调度运单查询
         * */
        findPlanDriverCar = BaseUrl +"/ws/dispatch/findPlanDriverCar"

        /**
         * 点击车主名字查询
         * */
        clickPlanCar = BaseUrl +"/ws/cust/findMyDriverByCarriersId"

        // This is the first of four freightForwarder entries that share the /ws/freightForwarder
        // prefix.
        findPayFreightForwarder = BaseUrl +"/ws/freightForwarder/findPayFreightForwarder"

        /**
         * 保存余额支付运费信息
         * */
        savePayFreightForwarder = BaseUrl +"/ws/freightForwarder/savePayFreightForwarder"

        /**
         * 删除余额支付运费中的信息
         * */
        deletePayFreightForwarder = BaseUrl +"/ws/freightForwarder/deletePayFreightForwarder"

        /**
         * 查询收款人信息
         * */
        findPayFreightForwarderList = BaseUrl +"/ws/freightForwarder/findPayFreightForwarderList"

        /**
         * 派发货源中调度车辆司机
         * */
        sendOrder = BaseUrl +"/ws/traceVieOrder/sendOrder"

        /**
         * 操作-保存运单
         * */
        saveWayBill = BaseUrl +"/ws/shipperWaybill/saveWaybill"

        // The path is under /ws/cust, although the result it names concerns transport data.
        findTranIdByDriverId = BaseUrl +"/ws/cust/findTranIdByDriverId"

        /**
         * 运单轨迹查询接口
         * */
        findWaybillLocus = BaseUrl +"/ws/loop/findWaybillLocus"

        /**
         * 查询绑定卡的信息
         * */
        queryCompanyBindCard = BaseUrl +"/ws/withdraw/queryBindCard"

        // waybillQueryConditions sits under shipperWaybill, while sourcingCenterSearchCondition on
        // the next line sits under /ws/plan.
        waybillQueryConditions = BaseUrl +"/ws/shipperWaybill/waybillQueryConditions"

        /**
         * 条件查询货源
         * */
        sourcingCenterSearchCondition = BaseUrl +"/ws/plan/sourcingCenterSearchCondition"

        /**
         * 消息中心已读详情查询
         * */
        dealMessageDetailDriver = BaseUrl +"/ws/pushMessageHistory/dealMessageDetail"

        /**
         * 退出登录
         * */
        userLogout = BaseUrl +"/ws/logout"

        /**
         * 根据运单号获取里程
         * */
        findDistanceByWaybillNum = BaseUrl +"/ws/driverWaybill/findDistanceByWaybillNum"

        /**
         * 查询基本运单信息
         * */
        findWaybillPickU = BaseUrl +"/ws/loop/findWaybillPickUp"

        /**
         * 根据运单号查询车牌号
         * */
        findCarLocationByWaybillNum = BaseUrl +"/ws/loop/findCarLocationByWaybillNum"

        /**
         *点击查看车辆查询接口
         * */
        findCarLocation = BaseUrl +"/ws/shipperWaybill/findCarLocation"

        /**
         * 功能描述 保存运单操作记录
         * */
        saveWaybillMsgRecord = BaseUrl +"/ws/driverWaybill/saveWaybillMsgRecord"

        /**
         * 根据车主查询运单
         */
        findDriverOrderWaybill = BaseUrl +"/ws/driverWaybill/findDriverOrderWaybill"

        /**
         * 更改司机的运输运费接口
         */
        updateDriverStatus = BaseUrl +"/ws/driverWaybill/updateDriverStatus"

        /**
         * 下载运输协议文件路径（电子合同）
         */
        findFileAddrByPlan = BaseUrl +"/ws/driverWaybill/findFileAddrByPlan"

        // 司机读取车辆定位信息接口
        addCarLocationInfo = BaseUrl +"/carLocationInfo/addCarLocationInfo"

        // 司机查询车辆定位信息
        findCarLocationInfo = BaseUrl +"/carLocationInfo/findCarLocationInfo"

        // 删除定位实时数据接口
        deleteCarLocationInfo = BaseUrl +"/carLocationInfo/deleteCarLocationInfo"

        // 客户端上传车辆定位实时数据接口
        carPositionSend = BaseUrl +"/carLocationInfo/carPositionSend"

        // 客户端上传异常日志接口
        logSend = BaseUrl +"/log/send"

        // 司机端客户端详情已读接口
        dealMessageHistoryDetailDriver = BaseUrl +"/ws/pushMessageHistory/dealMessageHistoryDetailDriver"

        // 客户端上传异常日志文件接口
        uploadExceptionFile = BaseUrl +"/log/uploadExceptionFile"

        // 回执单接口
        uploadReceiptPicture = BaseUrl +"/ws/driverWaybill/uploadReceiptPicture"
    }

}
