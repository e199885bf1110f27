package com.dorlevan.cam.main.action

class ConstellationAction : BaseAction(ActionType.ACTION_CONSTELLATION)
