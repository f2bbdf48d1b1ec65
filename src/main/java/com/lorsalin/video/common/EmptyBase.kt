/*
 * Open subclass of CommonBase that adds no members of its own.
 */
package com.lorsalin.video.common

open class EmptyBase : CommonBase()
