/*
 * Collects request paths as String constants, which an interface makes public static final, so
 * they can sit in Retrofit annotations such as the @GET values in ContractApi. Some paths are
 * fixed. Some carry {name} segments that a Retrofit @Path parameter fills. Others carry %s slots,
 * at times inside a query string, that must be formatted before use. Under Retrofit a leading
 * slash resolves from the host root, while a path without one is appended to the base URL's own
 * path, so the two styles are not interchangeable.
 */
package io.lorravan.contract.api;

/**
 * @Description 路径前缀 & 业务特定常量路径
 */
public interface ApiPaths {
    /**
     * 未完成的OTC订单
     */
    String unfinishedOtcOrderPath = "v1/asset/biya/otc/unfinished/order";

    /**
     * OTC交易
     */
    String otcTradePath = "v1/asset/biya/otc/trade";
    /**
     * ---------------------------------------新手任务 start--------------------------------------
     */

    String userTaskFinishRateListPath = "v1/cfd/taskManage/getUserTaskFinishRateList";

    /**
     * 奖励列表
     */
    String awardItemsPath = "v1/cfd/taskManage/getAwardItems";
    /**
     * 用户累计领取数量
     */
    String userTotalAwardPath = "v1/cfd/taskManage/getUserTotalAward";
    /**
     * 领取
     */
    String awardPath = "v1/cfd/taskManage/getAward";
    /**
     * 一键领取
     */
    String allAwardPath = "v1/cfd/taskManage/getAllAward";

    /**
     * 开屏广告轮播图
     */
    String openScreenAdvertisementListPath = "v1/aux/cms/banner-notices/home/getOpenScreenAdvertisementlist";
    String udeskAllPath = "v1/aux/cms/udesk/all";

    /**
     * ---------------------------------------新手任务 end--------------------------------------
     */

    /**
     * 账户流水->币币账户币种转换
     */
    String exchangeAccountPath = "v1/asset/accounts/exchange";
    /**
     * 查询交易所可转账币种的数据接口
     */
    String exchangeCurrenciesPath = "v1/asset/accounts/exchange/currencies";
    /**
     * Same tail as exchangeCurrenciesPath, but under the public segment of the asset service
     * instead of accounts.
     */
    String publicExchangeCurrenciesPath = "v1/asset/public/exchange/currencies";
    /**
     * 从交易所可提币余额
     */
    String exchangeBalancesPath = "v1/asset/accounts/exchange/balances";
    /**
     * 查询交易所转账币种和usdt对应汇率
     */
    String exchangeRatePath = "v1/asset/accounts/exchange/rate";
    String publicExchangeRatePath = "v1/asset/public/exchange/rate";
    /**
     * 初始化收益统计
     */
    String profitStatisticsAllPath = "/v1/cfd/public/profit/statistics/all";
    /**
     * 历史交易详情
     */
    String profitHistoriesPath = "/v1/cfd/public/profit/histories";

    /**
     * 社区交换的历史持仓
     */
    String swapProfitHistoriesPath = "/v1/cfd/public/profit/swap/histories";
    /**
     * 查询用户关注的盈利交易列表
     */
    String followingsPath = "/v1/cfd/follow/followings";
    /**
     * 修改关注盈利交易
     */
    String followPath = "/v1/cfd/follow";
    /**
     * 关注开关
     */
    String followEnablePath = "/v1/cfd/follow/enable/{status}/{id}";
    /**
     * ContractApi.getOtcAvgPrice uses this path; its leading slash makes it resolve from the host
     * root, unlike publicOtcAvgPricePath on the next line.
     */
    String otcAvgPricePath = "/v1/asset/otc/api/common/avgPrice";
    String publicOtcAvgPricePath = "v1/asset/public/otc/avgPrice";
    String otcBuyOrderPath = "/v1/asset/otc/api/buy/order";
    /**
     * Has no order id segment; ContractApi.getOtcOrderDetail spells this prefix out inline and
     * appends {orderId} instead.
     */
    String otcOrderDetailPath = "/v1/asset/otc/api/order/detail";

    String otcCommonConfigPath = "/v1/asset/otc/api/common/config";

    String bannersPath = "v1/aux/cms/banner-notices/home/banners";

    String publicOtcConfigPath = "/v1/asset/public/otc/config";
    /**
     * The trailing 2 is a fixed segment, not a placeholder, so every getAppVersion call requests
     * the same address.
     */
    String appVersionsPath = "v1/aux/cms/app/versions/2";
    /**
     * The trailing slash stays in the request that getCancelCauses sends, so the server sees a
     * path ending in a slash.
     */
    String otcCancelCausePath = "/v1/asset/otc/api/buy/cancelCause/";

    String allAccountsBalancesPath = "v1/asset/all/accounts/balances";

    /**
     * 提交申诉接口
     */
    String appealAddPath = "/v1/asset/appeal/add";

    // 单独公共市场
    String publicInstrumentsPath = "v1/cfd/public/instruments";
    String appealDetailPath = "/v1/asset/appeal/detail";
    /**
     * Takes three %s values in the order positionType, positionModel, contractType, while page and
     * pageSize are fixed. One request therefore asks for at most the first 300 positions.
     * Formatting with a, b and c gives
     * positionType=a&page=1&pageSize=300&positionModel=b&contractType=c.
     */
    String tradePositionsPath =
            "v1/cfd/trade/positions?positionType=%s&page=1&pageSize=300&positionModel=%s&contractType=%s";
    String appealCancellationPath = "/v1/asset/appeal/cancellation";
    /**
     * 交易员排行榜时间范围
     */
    String profitRankTimeRangePath = "v1/cfd/profitRank/public/getProfitRankTimeRange";
    // IM相关
    String otcImAccountTokenPath    = "/v1/asset/otc/im/token/account";
    /**
     * Unlike the IM token paths around it, this one has no leading slash and so is resolved
     * against the base URL's path.
     */
    String otcUserTokenPath        = "v1/asset/otc/user/getToken";
    String otcImTokenPath          = "/v1/asset/otc/im/token";


    /**
     * Two %s slots fill the two segments after accounts: String.format(withdrawQuotaPath, "x",
     * "y") yields v1/asset/accounts/x/y/withdraw/quota.
     */
    String withdrawQuotaPath     = "v1/asset/accounts/%s/%s/withdraw/quota";

    String spotTransactionListPath = "v1/asset/spot/transaction/list?page=%s&rows=%s";

    String withdrawPath          = "v1/asset/accounts/%s/%s/withdraw";

    String accountsSvcTokenPath    = "v1/asset/accounts/svc/token";

    String transferRecordsPath   = "v1/asset/accounts/transfer-records";

    String publicApiKeyPath     = "v1/asset/public/getApiKey";

    String transferRecordTypesPath = "v1/asset/accounts/transfer-records/types";



    /**
     * Has neither a version prefix nor a leading slash, so it is appended to whatever path the
     * base URL carries.
     */
    String assetsJsonPath = "assets/json";
    String supportCurrencysPath         = "v1/asset/accounts/support-currencys";


    String ipLookupUrl       = "https://www.ip.cn/api/index?ip&type=0";
    /**
     * bibeex名称 币币账户可支持的币币列表（转账、提币的）
     */
    String publicSupportCurrencysPath   = "v1/asset/public/support-currencys";

    /**
     * 每周最佳交易员
     */
    String weeklyBestStrategyPath = "/strategy/weekly-best-strategy";


    // 地址管理相关
    String withdrawAddressPath          = "v1/asset/accounts/%s/%s/withdraw/address";
    /**
     * The same text as withdrawAddressPath, so both format to the same path for the same two
     * values.
     */
    String withdrawAddressQueryPath     = "v1/asset/accounts/%s/%s/withdraw/address";
    /**
     * The slots sit apart here, one after accounts and one after delete: formatting with x and y
     * gives v1/asset/accounts/x/withdraw/address/delete/y.
     */
    String withdrawAddressDeletePath    = "v1/asset/accounts/%s/withdraw/address/delete/%s";

    /**
     * 充币提币列表
     */
    String depositWithdrawPath = "/v1/asset/transfer/depositWithdraw";
    /**
     * 充币/提币 详情
     */
    String depositWithdrawDetailPath = "/v1/asset/transfer/depositWithdraw/{tradeNo}";
    /**
     * 退出登录
     */
    String signOutPath = "v1/users/membership/sign-out";
    /**
     * Two %s slots in the same positions as withdrawPath, ending in deposit/address instead.
     */
    String depositAddressPath     = "v1/asset/accounts/%s/%s/deposit/address";
    /**
     * 合约交易账单（带分页）
     */
    String cfdTradeBillsPath      = "v1/cfd/trade/bills?page=%s&rows=%s";
    /**
     * 模拟合约交易账单（带分页）
     */
    String simulatedTradeBillsPath  = "v1/cfd/simulated/trade/bills?page=%s&rows=%s";

    String conversionPath = "v1/asset/accounts/conversion";
    /**
     * 划转中心账单
     */
    String conversionBillPath = "v1/asset/accounts/getConversionBill?page=%s&rows=%s";
    /**
     * 从模拟账户转出收益至主账户
     */
    String simulatedTransferProfitPath = "v1/cfd/simulated/trade/transferProfit";

    /**
     * 后台配置的市场价
     */
    String otcReferPricePath           ="v1/asset/biya/otc/getReferPrice";
}
