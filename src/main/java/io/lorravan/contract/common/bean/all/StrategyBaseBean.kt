/*
 * Declares a marker interface that has no members of its own.
 */
package io.lorravan.contract.common.bean.all

interface StrategyBaseBean
