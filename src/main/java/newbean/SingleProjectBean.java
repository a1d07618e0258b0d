package newbean;

/**
 * Base_GetProjectInfo 的返回: 单个项目的数据版本和数据文件地址 (the same fields as UserProjectinfo).
 */
public class SingleProjectBean extends UserProjectinfo {
}
