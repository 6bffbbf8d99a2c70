package com.selrabex.jimbo2023.app.dto

/** One operator of the server list, with its countries. */
class OperatorModel(val name: String, val countries: List<LocationModel>)

/** One country of an operator. */
class LocationModel(val name: String, val flagUrl: String, val servers: List<ServerModel>)

/** One server: its name and its share link. */
class ServerModel(val name: String, val address: String)
