/*
 * NavigationFeature's lazy delegate calls this factory once to obtain its shared router.
 */
package app.di

import navigation.StackRouter

internal object NavigationHolderFactory : () -> StackRouter {
    //返回一个StackRouter类
    override fun invoke(): StackRouter {
        //构建一个navigation.StackRouter的实现类，传入一个RouterStackFactory
        return StackRouter(RouterStackFactory)
    }
}
