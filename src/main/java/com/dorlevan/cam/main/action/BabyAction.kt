package com.dorlevan.cam.main.action

class BabyAction : BaseAction(ActionType.ACTION_BABY)
