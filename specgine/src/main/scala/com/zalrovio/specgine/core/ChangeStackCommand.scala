/*
 * Case class StackCommand carrying one name string, usable only within the core package.
 */
package com.zalrovio.specgine.core

private[core] case class ChangeStackCommand(val name: String) extends StackCommand
