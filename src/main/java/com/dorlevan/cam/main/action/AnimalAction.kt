package com.dorlevan.cam.main.action

class AnimalAction : BaseAction(ActionType.ACTION_ANIMAL)
