/*
 * Marker interface that adds nothing to IData; LutBean and DividerBean implement it.
 */
package com.dorlevan.cam.widget.puzzle

interface IBean : IData
