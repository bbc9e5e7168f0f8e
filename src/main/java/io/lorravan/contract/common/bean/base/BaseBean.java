package io.lorravan.contract.common.bean.base;

import java.io.Serializable;

/** The base of the project's server beans (AssetsBean): a bean can be kept in a Bundle or on disk. */
public class BaseBean implements Serializable {
}
