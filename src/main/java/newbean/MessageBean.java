package newbean;

/**
 * UserNews_GetInfoList 分页返回的一条消息: the same answer as GetInfoListBean.
 */
public class MessageBean extends GetInfoListBean {
}
